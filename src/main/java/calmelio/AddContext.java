/*
 * Response listener for add requests, with no behaviour beyond BaseResponseListener.
 */
package calmelio;

final class AddContext extends BaseResponseListener {
    public AddContext(EventManager eventSink, FileMapper delegate) {
        super(eventSink, delegate);
    }
}
