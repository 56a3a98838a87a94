package calmelio;

/**
 * Base of the command side of a comparison: a side that is filled by a CVS command, which reports
 * what it did as entries through {@link #handleEntry}, and enabled once the command has finished.
 */
public abstract class CompareCommandBase implements Enablable {
  private final CompareKey key;
  /**
   * Starts false; setEnabled(true) is meant to follow once the command has finished.
   */
  private boolean enabled;

  protected CompareCommandBase(CompareKey key) {
    this.key = Assert.notNull(key);
  }

  public CompareKey getKey() {
    return key;
  }

  /** Takes one report of the command, e.g. an {@link EntryEvent}. */
  public abstract void handleEntry(Object entry);

  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
