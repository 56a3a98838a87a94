package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * One way of naming a revision in the compare mode selection (by date, number or tag): a label
 * and a field. Only the selected option's field is visible.
 */
public abstract class RevisionRadio implements EditorSpec {
  private final String text;
  private final JLabel label;

  protected RevisionRadio(String text) {
    this.text = text;
    this.label = new JLabel(text + ":");
  }

  /** The field holding the value. */
  protected abstract JComponent getEditor();

  /** Throws when the value is missing or invalid. */
  public abstract void validate() throws ValidationException;

  /** Puts the value into the spec. */
  public abstract void apply(RevisionSpec spec, boolean forceHead);

  /** The option itself: its label and field. */
  public RevisionRadio getOption() {
    return this;
  }

  public void setSelected(boolean selected) {
    label.setVisible(selected);
    getEditor().setVisible(selected);
  }

  public void setEnabled(boolean enabled) {
    label.setEnabled(enabled);
    getEditor().setEnabled(enabled);
  }

  public void bind(PanelContext context) {
    label.setLabelFor(getEditor());
    context.add(label);
  }

  public void focus(boolean focus) {
    if (focus) {
      getEditor().requestFocusInWindow();
    }
  }

  protected ValidationException invalid(String message) {
    return new ValidationException(getEditor(), message);
  }

  @Override
  public JComponent getLabel() {
    return label;
  }

  @Override
  public JComponent getField() {
    return getEditor();
  }

  @Override
  public boolean isFullWidth() {
    return false;
  }

  @Override
  public boolean isGrowing() {
    return true;
  }

  /** The text shown in the choice box. */
  @Override
  public String toString() {
    return text;
  }
}
