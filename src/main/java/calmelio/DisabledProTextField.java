/*
 * A TextField whose label gets the ProFactory.markPro prefix, set once through super, disabled,
 * and ignoring every later setValue call.
 */
package calmelio;

class DisabledProTextField extends TextField {

  /**
   * Constructor.
   *
   * @param label
   *          Label text.
   */
  DisabledProTextField(String label) {
    super(ProFactory.markPro(label));
    super.setValue(false);
    setEnabled(false);
  }

  @Override
  public void setValue(boolean value) {
  }

}
