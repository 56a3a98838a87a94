package calmelio;

/**
 * What a running background task may ask about its run: long loops poll it and stop early once
 * the user has cancelled.
 */
public interface TaskContext {

  /** Answers whether the user asked to stop the running task. */
  boolean isCancelled();

  /**
   * Sets what a stop request does at once besides being answered by {@link #isCancelled()}, e.g.
   * closing the connection a request waits on; null for nothing. Ignored where nobody can stop.
   */
  default void setCancelAction(Runnable action) {
  }
}
