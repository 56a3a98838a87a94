package calmelio;

/**
 * One sticky choice of the {@link StickyOptionsPanel}: an input for a tag or branch name, or for
 * a date, that is checked and then applied to the options of a request.
 */
class StickySelector {
  private final TextField field;
  /**
   * This is fixed at construction, so validate and applyTo always treat the field the same way.
   */
  private final boolean date;

  /**
   * @param label the label of the input
   * @param date  true for a date (-D), false for a tag or branch name (-r)
   */
  StickySelector(String label, boolean date) {
    this.field = new TextField(label);
    this.date = date;
  }

  public TextField getInputField() {
    return field;
  }

  /** Checks the input: a date must be given, a name must be a valid tag name. */
  public void validate() throws ValidationException {
    if (date) {
      InputValidator.checkDateNotEmpty(field);
    } else {
      InputValidator.checkTagName(field.getText(), field);
    }
  }

  /** Sets the local flag, then the date or the revision (the name) of the request. */
  public void applyTo(OptionSetter setter, boolean isLocal) {
    setter.setLocal(isLocal);
    if (date) {
      // One selector only ever sets one of date and revision. The text goes in as typed.
      setter.setDate(field.getText());
    } else {
      setter.setRevision(field.getText());
    }
  }
}
