/*
 * Shows the output pane's popup menu at the pointer when the right mouse button is released over
 * the text area. Other buttons and mouse presses are ignored.
 */
package calmelio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

class OutputPopupListener extends MouseAdapter {
    final JPopupMenu menu;
    final OutputPane output;

    OutputPopupListener(OutputPane outputPane, JPopupMenu popupMenu) {
        output = outputPane;
        menu = popupMenu;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            menu.show(output.textArea, e.getX(), e.getY());
        }
    }
}
