/*
 * Runs one comparison while the compare command and a lock for the compare key are registered with
 * the session's lock manager. execute prepares the session with the command, runs it, and
 * unregisters both in reverse order even when the run throws. createResult builds a
 * ComparisonDelegate from the command's label and file, but only once the command reports that it
 * is available.
 */
package calmelio;

public final class CompareOperation implements Comparer {
  private final CompareSource contextAgent;
  private final FileCompareCommand compareHolder;
  private final CompareSession compareSession;
  private final CompareKey compareKey;

  public CompareOperation( CompareSource contextAgent, FileCompareCommand compareHolder, CompareSession compareSession, CompareKey compareKey ) {
    Preconditions.checkNotNull( contextAgent );
    Preconditions.checkNotNull( compareHolder );
    Preconditions.checkNotNull( compareSession );
    Preconditions.checkNotNull( compareKey );
    this.contextAgent = contextAgent;
    this.compareHolder = compareHolder;
    this.compareSession = compareSession;
    this.compareKey = compareKey;
  }

  @Override
  public boolean execute( ComparisonLeft left, ComparisonRight right, ComparisonFlags flags ) throws ComparisonException {
    CompareLocks locks = CompareLocks.lockFor( this.compareKey );
    LockManager manager = this.compareSession.getLocks();
    manager.register(this.compareHolder);
    manager.register(locks);
    try {
      this.compareSession.prepare( this.compareHolder );
      return this.compareSession.execute( this.contextAgent, left, right, flags );
    } finally {
      manager.unregister(locks);
      manager.unregister(this.compareHolder);
    }
  }

  public ComparisonOutcome createResult( CompareRequest request ) {
    // The command is unavailable until setEnabled(true) has run after a revision label was
    // recorded; in that case no result is created.
    if (!this.compareHolder.isAvailable()) {
      return null;
    }
    return new ComparisonDelegate( this.compareHolder.getLabel(), this.compareHolder.getFile(), null, null, request );
  }
}
