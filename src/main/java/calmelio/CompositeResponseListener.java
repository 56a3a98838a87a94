/*
 * Combines two response listeners so that one attach or detach on a monitor reaches both, always
 * the first listener before the second.
 */
package calmelio;

/**
 * Attaches and detaches two listeners together.
 */
public final class CompositeResponseListener extends ResponseListener {
  private final ResponseListener first;
  private final ResponseListener second;

  private CompositeResponseListener(ResponseListener first, ResponseListener second) {
    this.first = first;
    this.second = second;
  }

  public static ResponseListener of(ResponseListener first, ResponseListener second) {
    return new CompositeResponseListener(first, second);
  }

  @Override
  public void attach(ResponseMonitor monitor) {
    first.attach(monitor);
    second.attach(monitor);
  }

  @Override
  public void detach(ResponseMonitor monitor) {
    // If the first detach throws, the second listener is not detached.
    first.detach(monitor);
    second.detach(monitor);
  }
}
