/*
 * Listener that clears the mark on every line it is given and does nothing on onDone.
 */
package calmelio;

import java.util.List;

public final class MarkClearingListener implements DiffResultListener {
    @Override
    public void unmarkAll(List lines) {
        // Each element must be a DiffLine; the cast of the list is unchecked.
        for (DiffLine line : (List<DiffLine>)lines) {
            line.setMarked(false);
        }
    }

    @Override
    public void onDone() {
    }
}
