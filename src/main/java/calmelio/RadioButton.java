package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * A radio button of a button group. Handlers hear each change of its selected state, both when
 * it is selected and when another button of the group takes the selection.
 */
public class RadioButton extends ButtonField<JRadioButton> {

  public RadioButton(String text, ButtonGroup group) {
    super(new JRadioButton(Labels.translate(text)));
    // The group keeps at most one of its buttons selected, so selecting this one deselects the
    // others.
    group.add(getComponent());
  }

  public void setSelected(boolean selected) {
    setValue(selected);
  }

  public void select() {
    select(false);
  }

  /** Selects the button and, when asked, gives it the focus. */
  public void select(boolean focus) {
    setValue(true);
    // requestFocusInWindow does nothing when the window cannot take the focus.
    if (focus)
      getComponent().requestFocusInWindow();
  }

  // Other names the first forms use for the same things.

  public void addToGroup(PanelContext context) {
    // Despite its name, this binds the button to the panel context. The ButtonGroup is set in the
    // constructor.
    bind(context);
  }

  public void bindHandler(EventHandler handler) {
    addHandler(handler);
  }

  public void selectDefault() {
    select();
  }

  public JRadioButton getButton() {
    return getComponent();
  }
}
