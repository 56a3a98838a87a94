package calmelio;

/**
 * Work run off the event thread by a {@link ProgressScheduler}, reporting its progress as it goes.
 */
public interface BackgroundTask {

  /**
   * Does the work on the calling worker thread.
   *
   * @param progress receives the fraction done
   * @param context tells whether the user asked to stop
   */
  void execute(ProgressListener progress, TaskContext context);
}
