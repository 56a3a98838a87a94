/*
 * Panel that cannot take focus, using a BorderLayout whose horizontal and vertical gaps both come
 * from the current LayoutSettings.
 */
package calmelio;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class BorderPanel extends JPanel {

    public BorderPanel() {
        super();
        setLayout(new BorderLayout(LayoutSettings.current().gap(),
                LayoutSettings.current().gap()));
        setFocusable(false);
    }

    public void addCenter(JComponent component) {
        add(component, BorderLayout.CENTER);
    }

}
