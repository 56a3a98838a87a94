package calmelio;

/**
 * Gives the workspace (repository profile and local directory) that CVS requests of the current
 * project run against.
 */
public interface SourceProvider {

  /**
   * @return null when there is no working copy to run against
   * @throws CvsException if the working copy's CVS/Root cannot be read
   */
  Workspace getWorkspace() throws CvsException;
}
