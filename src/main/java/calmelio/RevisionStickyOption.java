/*
 * A sticky choice whose value is a revision typed into a text field. apply checks the revision's
 * format, and getValue and applyTo both read the current text. applyTo passes that text on as the
 * revision after the base class sets the local flag.
 */
package calmelio;

/**
 * User input for a revision for content selection.
 */
public final class RevisionStickyOption extends AbstractStickyOption implements ValuedStickyOption {
  private final TextField revisionValue = new TextField("Revision");

  public static ValuedStickyOption create(String label) {
    return new RevisionStickyOption(label);
  }

  private RevisionStickyOption(String label) {
    super(label);
  }

  @Override
  public EditorSpec getField() {
    return revisionValue;
  }

  @Override
  public void apply() throws ValidationException {
    InputValidator.checkRevisionFormat(revisionValue);
  }

  @Override
  public String getValue() {
    return revisionValue.getText();
  }

  @Override
  public void applyTo(OptionSetter setter, boolean isLocal) {
    super.applyTo(setter, isLocal);
    // getValue returns the live field text, so the revision passed on is whatever the field holds
    // at this moment.
    setter.setRevision(getValue());
  }
}
