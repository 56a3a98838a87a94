/*
 * Implements DispatchTarget with forward and reverse callbacks that both do nothing.
 */
package calmelio;

public final class NoOpListener implements DispatchTarget {
    private final DialogHost dialogHost;

    public NoOpListener(DialogHost host) {
        dialogHost = host;
    }

    @Override
    public void onForward() {
        // ignore
    }

    @Override
    public void onReverse() {
        // ignore
    }
}
