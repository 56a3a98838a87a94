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
    super.setEnabled(false);
  }

  @Override
  public void setEnabled(boolean value) {
  }

}
