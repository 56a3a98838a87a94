package calmelio;

/** The state of a running {@link JobBatch}: whether a request of it failed. */
final class JobState {
  private boolean failed;

  public boolean isFailed() {
    return failed;
  }

  /** Marks the batch as failed; the steps after the current one do not run. */
  public void setFailed() {
    // Once set the flag stays set; nothing resets it.
    failed = true;
  }
}
