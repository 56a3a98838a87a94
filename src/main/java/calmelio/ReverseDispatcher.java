package calmelio;

/**
 * Dispatcher that hands the event to the target in reverse direction.
 */
final class ReverseDispatcher extends Dispatcher {

  /**
   * Constructor.
   *
   * @param reverse
   *          Direction flag passed to the base class.
   */
  ReverseDispatcher(boolean reverse) {
    super(reverse);
  }

  @Override
  public void dispatch(DispatchTarget target) {
    target.onReverse();
  }

}
