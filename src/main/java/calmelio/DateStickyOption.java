/*
 * A sticky choice whose value is a date typed into a text field. apply checks that the field is
 * not empty, and applyTo hands the typed text on as the date.
 */
package calmelio;

/**
 * User input for a date for content selection.
 */
public final class DateStickyOption extends AbstractStickyOption {

  public static StickyOption create(String label) {
    return new DateStickyOption(label);
  }

  private final TextField dateValue = new TextField("Date");

  private DateStickyOption(String label) {
    super(label);
  }

  @Override
  public EditorSpec getField() {
    return dateValue;
  }

  @Override
  public void apply() throws ValidationException {
    InputValidator.checkDateNotEmpty(dateValue);
  }

  @Override
  public void applyTo(OptionSetter setter, boolean isLocal) {
    // The base class sets the local flag first, then the date text follows.
    super.applyTo(setter, isLocal);
    setter.setDate(dateValue.getText());
  }
}
