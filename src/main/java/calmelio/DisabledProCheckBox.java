/*
 * A ComboBox whose label gets the ProFactory.markPro prefix, fixed at false, disabled, and
 * ignoring every later setValue call.
 */
package calmelio;

class DisabledProCheckBox extends ComboBox {

  /**
   * Constructor.
   *
   * @param label
   *          Label text.
   */
  DisabledProCheckBox(String label) {
    super(ProFactory.markPro(label));
    super.setValue(false);
    setEnabled(false);
  }

  @Override
  public void setValue(boolean value) {
  }

}
