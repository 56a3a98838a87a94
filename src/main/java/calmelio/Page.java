/*
 * A page supplies its component and the title shown for it.
 */
package calmelio;

import javax.swing.JComponent;

public interface Page {
    JComponent getComponent();

    String getTitle();
}
