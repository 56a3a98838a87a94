package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A labelled multi-line text field (e.g. the import message) with a default text that
 * {@link #reset()} puts back.
 */
final class ComboField implements EditorSpec {
  private final String defaultText;
  private final JLabel label = new JLabel();
  /**
   * Four rows by thirty columns sets the preferred size; the scroll pane takes the overflow.
   */
  private final JTextArea area = new JTextArea(4, 30);
  private final JScrollPane scrollPane = new JScrollPane(area);

  ComboField(String defaultText) {
    // The area starts empty; reset puts the default text in.
    this.defaultText = defaultText;
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    // The label has no text until setLabel is called.
    label.setLabelFor(area);
  }

  /** Puts the default text back. */
  void reset() {
    area.setText(defaultText);
  }

  void setLabel(String text) {
    label.setText(Labels.translate(text));
  }

  /** The text, trimmed; null when empty. */
  String getValue() {
    // Text that is only whitespace also gives null.
    String text = area.getText().trim();
    return text.isEmpty() ? null : text;
  }

  /** The scroll pane around the text area. */
  JComponent getComponent() {
    return scrollPane;
  }

  /** Registers the label's mnemonic with the context. */
  void addTo(PanelContext context) {
    context.add(label);
  }

  @Override
  public JComponent getLabel() {
    return label;
  }

  @Override
  public JComponent getField() {
    return scrollPane;
  }

  @Override
  public boolean isFullWidth() {
    return false;
  }

  @Override
  public boolean isGrowing() {
    // Unlike ComboBox, this field reports itself as growing.
    return true;
  }
}
