/*
 * Mirrors the "Selected" property onto a check box; other property names are ignored, and a null
 * or non-Boolean new value clears the box.
 */
package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class SelectedPropertyListener implements PropertyChangeListener {
    final CheckBox target;

    SelectedPropertyListener(CheckBox target) {
        this.target = target;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        if (e.getPropertyName().equals("Selected")) {
            Object v = e.getNewValue();
            boolean selected = (v instanceof Boolean) && ((Boolean) v).booleanValue();
            target.setSelected(selected);
        }
    }
}
