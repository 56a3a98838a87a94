package calmelio;

import javax.swing.ButtonModel;
import javax.swing.JToggleButton;

/**
 * Options of opening a project, kept in the startup options: the scroll option makes the reload
 * that follows the scan (only while the details are shown) show the project afresh, scrolled to its
 * root. Off unless the stored settings switch it on.
 */
public final class OpenOptions implements Persistable {
  private final ButtonModel scrollOption = new JToggleButton.ToggleButtonModel();

  public ButtonModel getScrollOption() {
    return scrollOption;
  }

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    writer.writeBoolean("scrollIntoView", scrollOption.isSelected());
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    // The current selection is the default, so a missing key leaves the option as it is (off for a
    // new instance).
    scrollOption.setSelected(reader.readBoolean("scrollIntoView", scrollOption.isSelected()));
  }
}
