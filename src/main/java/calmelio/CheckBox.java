package calmelio;

import javax.swing.JCheckBox;

/**
 * A check box that carries its text. Handlers hear each change of its selected state.
 */
public class CheckBox extends ButtonField<JCheckBox> {

  public CheckBox(String text) {
    // The text is translated here, so callers pass the untranslated text.
    super(new JCheckBox(Labels.translate(text)));
  }

  public void setSelected(boolean selected) {
    setValue(selected);
  }

  public boolean isEnabled() {
    // Used by Bindings together with isSelected.
    return getComponent().isEnabled();
  }

  // Other names the first forms use for the same things.

  public boolean isChecked() {
    return isSelected();
  }

  public void setChecked(boolean checked) {
    setSelected(checked);
  }

  public void register(PanelContext context) {
    bind(context);
  }
}
