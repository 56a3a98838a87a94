/*
 * What the settings dialog needs from a panel: bind its controls, build its component, load and
 * apply values, and say whether it offers make-default.
 */
package calmelio;

import javax.swing.JComponent;

public interface SettingsPanel {
    public void addTo(PanelContext context);

    public JComponent getComponent();

    public boolean hasMakeDefault();

    public void reset();

    public void apply() throws ValidationException;

    public void setDefault(boolean makeDefault);
}
