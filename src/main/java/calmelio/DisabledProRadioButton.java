package calmelio;

import javax.swing.ButtonGroup;

class DisabledProRadioButton extends RadioButton {

  /**
   * Constructor.
   *
   * @param text
   *          Label text.
   * @param group
   *          Group the radio button belongs to.
   */
  public DisabledProRadioButton(String text, ButtonGroup group) {
    super(ProFactory.markPro(text), group);
    super.setValue(false);
    setEnabled(false);
  }

  @Override
  public void setValue(boolean value) {
  }

}
