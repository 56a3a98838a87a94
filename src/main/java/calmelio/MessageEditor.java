package calmelio;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A titled multi-line text area for a log message, in its own scroll pane; it notes whether the
 * user has typed since the text was last set.
 */
final class MessageEditor implements InputField {
  private final String title;
  private final JTextArea textArea = new JTextArea();
  private final JScrollPane scrollPane = new JScrollPane(textArea);
  private boolean modified;

  MessageEditor(String title) {
    this.title = title;
    // Every insert or removal sets the flag, whether from typing or from setText; setText clears
    // it again afterwards.
    textArea.getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent e) {
        modified = true;
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        modified = true;
      }

      @Override
      public void changedUpdate(DocumentEvent e) {
      }
    });
  }

  public String getTitle() {
    return title;
  }

  public void setLineWrap(boolean wrap) {
    textArea.setLineWrap(wrap);
  }

  public void setWrapStyleWord(boolean word) {
    textArea.setWrapStyleWord(word);
  }

  public JTextArea getTextArea() {
    return textArea;
  }

  public JScrollPane getScrollPane() {
    return scrollPane;
  }

  /** The text, trimmed; null when empty. */
  @Override
  public String getText() {
    String text = textArea.getText().trim();
    // Text made only of whitespace also gives null.
    return text.isEmpty() ? null : text;
  }

  /** Shows the text (null shows nothing) and clears the modified flag. */
  public void setText(String text) {
    textArea.setText(text == null ? "" : text);
    textArea.setCaretPosition(0);
    // Must come after setText, whose document events have just set the flag.
    modified = false;
  }

  /** Whether the user has changed the text since it was last set. */
  public boolean isModified() {
    return modified;
  }

  public void setModified(boolean modified) {
    this.modified = modified;
  }

  public void setEnabled(boolean enabled) {
    textArea.setEnabled(enabled);
  }

  @Override
  public JComponent getComponent() {
    return textArea;
  }
}
