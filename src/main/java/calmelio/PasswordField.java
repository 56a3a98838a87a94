package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

/**
 * A labelled password input; the typed characters are not shown. An empty password reads as null.
 */
public final class PasswordField implements EditorSpec {
  private final JLabel label;
  private final JPasswordField field = new JPasswordField();

  public PasswordField(String label) {
    // A null or empty label means no label, and getLabel then returns null.
    this.label = label == null || label.isEmpty() ? null : new JLabel(Labels.translate(label));
    if (this.label != null)
      this.label.setLabelFor(field);
  }

  /** Registers the label with the panel's mnemonics. */
  public void bind(PanelContext context) {
    if (label != null)
      context.add(label);
  }

  /** The password, or null when it is empty. */
  public String getText() {
    // An empty field reads as null, so an empty password and no password are the same to callers.
    String text = new String(field.getPassword());
    return text.isEmpty() ? null : text;
  }

  /** Sets the password; null clears it. */
  public void setText(String text) {
    field.setText(text == null ? "" : text);
  }

  public void setEnabled(boolean enabled) {
    field.setEnabled(enabled);
    if (label != null)
      label.setEnabled(enabled);
  }

  @Override
  public JComponent getLabel() {
    return label;
  }

  @Override
  public JComponent getField() {
    return field;
  }

  @Override
  public boolean isFullWidth() {
    return false;
  }

  @Override
  public boolean isGrowing() {
    return true;
  }
}
