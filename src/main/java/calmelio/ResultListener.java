package calmelio;

/**
 * Receives the results of a running command, e.g. a {@link CommitResult} for each file a commit
 * checked in.
 */
interface ResultListener {

  /**
   * The type of result depends on the command, e.g. CommitResult for a commit; receivers cast it.
   */
  void resultReceived(Object result);
}
