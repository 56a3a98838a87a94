/*
 * Callback a DiffTask is given: unmarkAll receives a list of lines and onDone takes no arguments.
 */
package calmelio;

import java.util.List;

public interface DiffResultListener {
    public void unmarkAll(List lines);

    public void onDone();
}
