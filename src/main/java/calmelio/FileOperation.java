package calmelio;

/**
 * An operation on a set of working-copy files, run as a background task.
 */
public interface FileOperation {
  /**
   * @param refresh  true to bring the tree's cached states up to date with the results
   * @param files    the files to work on
   * @param monitor  shows the progress and tells about cancelling
   * @param callback to be told when the operation is done
   */
  void run(boolean refresh, FileSet files, ProgressMonitor monitor, TaskCallback callback);
}
