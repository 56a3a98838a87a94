package calmelio;

/** Work against a CVS repository, run off the event thread. */
public interface Operation {
  /**
   * Does the work.
   *
   * @param monitor shows the progress and tells whether the user cancelled
   * @param input   asks the user, e.g. for a password
   * @param sink    receives the error messages to show the user afterwards
   * @return false when the server reported a failure
   */
  boolean execute(ProgressMonitor monitor, UserInput input, ErrorSink sink) throws OperationException;
}
