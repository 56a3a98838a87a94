/*
 * A CheckBox whose label gets the ProFactory.markPro prefix, fixed at false, disabled, and
 * ignoring every later setValue call.
 */
package calmelio;

class DisabledProLabel extends CheckBox {

  /**
   * Constructor.
   *
   * @param label
   *          Label text.
   */
  public DisabledProLabel(String label) {
    super(ProFactory.markPro(label));
    super.setValue(false);
    setEnabled(false);
  }

  @Override
  public void setValue(boolean value) {
  }

}
