package calmelio;

import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A labelled combo box whose text is checked on every change: subclasses check it in onValidate.
 * The list offers values to choose from; unless restricted to them, any text may be typed.
 */
public class ValidatedField implements EditorSpec {
  /** Text length allowed unless a subclass changes it through setLimit. */
  private static final int DEFAULT_LIMIT = 255;

  private final JLabel label;
  private final JComboBox combo = new JComboBox();
  private int limit;

  public ValidatedField(String title) {
    // A null or empty title gives no label, so getLabel returns null and bind registers nothing.
    label = title == null || title.isEmpty() ? null : new JLabel(Labels.translate(title));
    if (label != null)
      label.setLabelFor(combo);
  }

  /**
   * Sets the values offered; restricted allows only them, otherwise text can be typed freely.
   */
  public void setOptions(List options, boolean restricted) {
    // The model holds a copy of the options as an array, so later changes to the list are not
    // shown.
    combo.setModel(new DefaultComboBoxModel(options.toArray()));
    combo.setEditable(!restricted);
  }

  /**
   * Starts checking: call once, after the options are set. The text is limited and checked now and
   * on every change.
   */
  protected final void initialize() {
    // Runs on every initialize, so a subclass must call setLimit after initialize for its own
    // limit to last.
    setLimit(DEFAULT_LIMIT);
    ((AbstractDocument) editor().getDocument()).setDocumentFilter(new DocumentFilter() {
      @Override
      public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
        // An insert that would pass the limit is dropped whole, not cut short. With a limit of 255
        // and 250 characters, a 10-character paste inserts nothing. A limit of 0 or less allows
        // any length.
        if (limit <= 0 || fb.getDocument().getLength() + text.length() <= limit)
          super.insertString(fb, offset, text, attr);
      }

      @Override
      public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        // A plain removal arrives here with null text.
        int added = text == null ? 0 : text.length();
        // The replaced characters are counted as freed. With 255 characters and 5 selected, a
        // 5-character paste fits: 255 - 5 + 5 = 255.
        if (limit <= 0 || fb.getDocument().getLength() - length + added <= limit)
          super.replace(fb, offset, length, text, attrs);
      }
    });
    // setText fires a removal and then an insertion, so onValidate may run twice and see an empty
    // text in between.
    editor().getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent e) {
        onValidate();
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        onValidate();
      }

      @Override
      public void changedUpdate(DocumentEvent e) {
        onValidate();
      }
    });
    // No event fires for the text already present, so it is checked once here.
    onValidate();
  }

  /** Runs on each change of the text; subclasses check it here. */
  protected void onValidate() {
  }

  /** Limits the text to maxChars characters (0: no limit). */
  public void setLimit(int maxChars) {
    limit = maxChars;
  }

  /** Registers the label with the panel's mnemonics. */
  public void bind(PanelContext context) {
    if (label != null)
      context.add(label);
  }

  /** Selects the value in the list (or shows it, when it is not listed). */
  public void setValue(String value) {
    combo.setSelectedItem(value);
  }

  /** The trimmed text, or null when it is empty. */
  public String getText() {
    String text = editor().getText().trim();
    return text.isEmpty() ? null : text;
  }

  /** Sets the text; null clears it. */
  public void setText(String text) {
    editor().setText(text == null ? "" : text);
  }

  /** The combo box itself. */
  public JComboBox getComponent() {
    return combo;
  }

  @Override
  public JComponent getLabel() {
    return label;
  }

  @Override
  public JComponent getField() {
    return combo;
  }

  @Override
  public boolean isFullWidth() {
    return false;
  }

  @Override
  public boolean isGrowing() {
    return true;
  }

  private JTextComponent editor() {
    // The cast requires the combo's editor component to be a text component. The editor is used
    // even while the combo is not editable.
    return (JTextComponent) combo.getEditor().getEditorComponent();
  }
}
