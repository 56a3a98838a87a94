package calmelio;

/**
 * Target of a <code>Dispatcher</code>.
 */
public interface DispatchTarget {

  /**
   * Handle the event in forward direction.
   */
  void onForward();

  /**
   * Handle the event in reverse direction.
   */
  void onReverse();

}
