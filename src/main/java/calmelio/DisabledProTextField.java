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
    super.setEnabled(false);
  }

  @Override
  public void setEnabled(boolean value) {
  }

}
