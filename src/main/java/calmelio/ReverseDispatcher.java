package calmelio;

/**
 * Dispatcher that hands the event to the target in reverse direction.
 */
final class ReverseDispatcher extends Dispatcher {

  /**
   * Constructor.
   *
   * @param forward
   *          Direction flag passed to the base class.
   */
  ReverseDispatcher(boolean forward) {
    super(forward);
  }

  @Override
  public void dispatch(DispatchTarget target) {
    target.onReverse();
  }

}
