package calmelio;

class DisabledProCheckBox extends CheckBox2 {

  /**
   * Constructor.
   *
   * @param label
   *          Label text.
   */
  DisabledProCheckBox(String label) {
    super(ProFactory.markPro(label));
    super.setValue(false);
  }

  @Override
  public void setValue(boolean value) {
  }

}
