package calmelio;

/**
 * Lets the caller of a long-running operation ask it to stop early.
 */
public interface Cancelation {
  /**
   * Polled by the operation; once true, it should stop early.
   */
  boolean isCanceled();
}
