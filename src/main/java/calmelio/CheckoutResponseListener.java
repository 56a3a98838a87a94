package calmelio;

/**
 * Carries out the responses of a checkout: the new directories and files of the module are
 * created in the base directory with their CVS admin files.
 */
public final class CheckoutResponseListener extends BaseResponseListener {
  public CheckoutResponseListener(EventManager eventSink, FileMapper mapper) {
    // All response handling comes from the base listener.
    super(eventSink, mapper);
  }
}
