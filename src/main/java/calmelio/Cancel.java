package calmelio;

/**
 * Tells a running task whether the user asked it to stop.
 */
interface Cancel {
  /**
   * Polled by the task; true means it should stop as soon as it can.
   */
  boolean isCancelled();
}
