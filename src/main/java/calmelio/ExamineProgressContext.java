/*
 * Response listener used while committing, with no behaviour beyond BaseResponseListener.
 */
package calmelio;

final class ExamineProgressContext extends BaseResponseListener {
    public ExamineProgressContext(EventManager eventSink, FileMapper delegate) {
        super(eventSink, delegate);
    }
}
