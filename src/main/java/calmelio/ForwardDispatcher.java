package calmelio;

/**
 * Dispatcher that hands the event to the target in forward direction.
 */
final class ForwardDispatcher extends Dispatcher {

  /**
   * Constructor.
   */
  ForwardDispatcher() {
    super(true);
  }

  @Override
  public void dispatch(DispatchTarget target) {
    target.onForward();
  }

}
