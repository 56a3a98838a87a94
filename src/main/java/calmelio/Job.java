package calmelio;

/** One step of a {@link JobBatch}, run on the batch's worker thread. */
interface Job {
  /**
   * @param monitor shows the progress; tells whether the user asked to stop
   * @param options where the messages of the step go
   * @param state   the state of the batch the step belongs to
   * @return false when the step failed; the batch then stops
   */
  boolean run(ProgressMonitor monitor, JobOptions options, JobState state) throws JobException;
}
