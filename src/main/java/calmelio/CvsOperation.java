package calmelio;

/**
 * A CVS command run for the user on a background thread, with its progress shown.
 */
interface CvsOperation {

  /**
   * Runs the command.
   *
   * @param progress    shows progress and status text, and tells whether the user stopped it
   * @param environment the working copy the command runs in
   * @param events      receives what the command reports
   * @return whether the server reported success
   */
  boolean execute(ProgressMonitor progress, RequestEnvironment environment, EventManager events) throws CvsException;
}
