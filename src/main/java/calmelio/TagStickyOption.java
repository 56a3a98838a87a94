/*
 * A sticky choice for a tag or branch name, typed into a TextOption styled for tag names and tied
 * to the given dialog host. apply runs the field's own validation. applyTo passes the name on
 * through setRevision, the same setter the revision option uses.
 */
package calmelio;

/**
 * User input for a branch/tag to select as a version to work on.
 */
public final class TagStickyOption extends AbstractStickyOption implements ValuedStickyOption {
  private final TextOption tagField;

  public TagStickyOption(String label, DialogHost window) {
    super(label);
    tagField = new TextOption("Tag/Branch", FieldStyles.TAG_NAME, window);
  }

  @Override
  public EditorSpec getField() {
    return tagField;
  }

  @Override
  public void apply() throws ValidationException {
    tagField.validate();
  }

  @Override
  public String getValue() {
    return tagField.getText();
  }

  @Override
  public void applyTo(OptionSetter setter, boolean isLocal) {
    super.applyTo(setter, isLocal);
    // The tag or branch name travels as a revision after the base class sets the local flag.
    setter.setRevision(getValue());
  }

  public TextOption getTagField() {
    return tagField;
  }
}
