package calmelio;

/**
 * What a running background task may ask about its run: long loops poll it and stop early once
 * the user has cancelled.
 */
public interface TaskContext {

  /** Answers whether the user asked to stop the running task. */
  boolean isCancelled();
}
