package calmelio;

/**
 * A diff that can be (re)started whenever its documents or options change.
 */
public interface RestartableDiff {
  /**
   * Called again on each change of documents or options.
   */
  void start();
}
