package calmelio;

/**
 * Dispatches an event to a target in a given direction.
 */
public abstract class Dispatcher {

  /**
   * Dispatch an event to the given target.
   *
   * @param target
   *          Event target.
   */
  public abstract void dispatch(DispatchTarget target);

  /**
   * Create the default dispatcher.
   *
   * @return Default dispatcher.
   */
  public static Dispatcher forwardDispatcher() {
    return new ReverseDispatcher(false);
  }

  private final boolean forward;

  /**
   * Constructor.
   *
   * @param forward
   *          Determines the direction for the dispatcher.
   */
  Dispatcher(boolean forward) {
    this.forward = forward;
  }

}
