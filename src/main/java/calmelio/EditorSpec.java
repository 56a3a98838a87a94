/*
 * Pairs a label component, which callers treat as possibly null, with a field and two layout
 * flags.
 */
package calmelio;

import javax.swing.JComponent;

public interface EditorSpec {

    JComponent getLabel();

    JComponent getField();

    boolean isFullWidth();

    boolean isGrowing();

}
