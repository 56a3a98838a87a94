package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A read-only value shown as text next to its label, e.g. a project's directory.
 */
public class LabeledField implements EditorSpec {
  private final JLabel label;
  private final JLabel valueLabel = new JLabel();

  protected LabeledField(String title) {
    // A null or empty title gives no label, and getLabel then returns null.
    label = title == null || title.isEmpty() ? null : new JLabel(Labels.translate(title));
    // Links the label to the value it names, for accessibility.
    if (label != null)
      label.setLabelFor(valueLabel);
  }

  public static LabeledField create(String title) {
    return new LabeledField(title);
  }

  /** The shown text; null when none is shown. */
  public String getText() {
    String text = valueLabel.getText();
    return text == null || text.isEmpty() ? null : text;
  }

  /** Shows the text; null shows nothing. */
  public void setText(String text) {
    // An empty string stands for no text, so getText returns null for both.
    valueLabel.setText(text == null ? "" : text);
    // An empty value gets no tooltip.
    valueLabel.setToolTipText(text == null || text.isEmpty() ? null : text);
  }

  /** The label that shows the value. */
  protected final JLabel getValueLabel() {
    return valueLabel;
  }

  @Override
  public JComponent getLabel() {
    return label;
  }

  @Override
  public JComponent getField() {
    return valueLabel;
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
