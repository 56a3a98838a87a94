package calmelio;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Names the revision by its number, e.g. 1.4 or 1.2.2.1.
 */
public final class RevisionNumberOption extends RevisionRadio {
  private final JTextField field = new JTextField(16);

  private RevisionNumberOption(String text) {
    super(text);
  }

  public static RevisionNumberOption create(String text) {
    return new RevisionNumberOption(text);
  }

  @Override
  protected JComponent getEditor() {
    return field;
  }

  @Override
  public void validate() throws ValidationException {
    if (!field.getText().trim().matches("\\d+(\\.\\d+)+")) {
      throw invalid("Please enter a revision number like 1.4.");
    }
  }

  @Override
  public void apply(RevisionSpec spec, boolean forceHead) {
    spec.setTag(null);
    spec.setDate(null);
    spec.setBranch(field.getText().trim());
    spec.setForceHead(false);
  }
}
