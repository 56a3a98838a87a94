package calmelio;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A labelled single line text input. Its text is read trimmed, and an empty text reads as null.
 * Handlers hear every change of the text.
 */
public class TextField implements EditorSpec, InputField, ChangeSource {
  private final JLabel label;
  private final JTextField field = new JTextField();
  private final List<EventHandler> handlers = new ArrayList<>();
  private boolean focusRequested;

  public TextField(String label) {
    // A null or empty label means no label at all, and getLabel then returns null.
    this.label = label == null || label.isEmpty() ? null : new JLabel(Labels.translate(label));
    if (this.label != null)
      this.label.setLabelFor(field);
    // Every document change reaches the handlers, including those made by setText. Replacing a
    // text may notify twice, once for the removal and once for the insertion.
    field.getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent e) {
        fireChanged();
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        fireChanged();
      }

      @Override
      public void changedUpdate(DocumentEvent e) {
        fireChanged();
      }
    });
    field.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent e) {
        // Gaining the focus meets a pending request, so isFocusRequested turns false only then.
        focusRequested = false;
      }
    });
  }

  /** Registers the label with the panel's mnemonics. */
  public void bind(PanelContext context) {
    if (label != null)
      context.add(label);
  }

  public void addHandler(EventHandler handler) {
    handlers.add(handler);
  }

  /** The trimmed text, or null when it is empty. */
  @Override
  public String getText() {
    // Text of blanks only reads as null, the same as an empty field.
    String text = field.getText().trim();
    return text.isEmpty() ? null : text;
  }

  /** Sets the text; null clears it. */
  public void setText(String text) {
    field.setText(text == null ? "" : text);
  }

  /** Off (false) empties the field; on keeps its text. */
  public void setValue(boolean value) {
    // True leaves the current text unchanged.
    if (!value)
      setText(null);
  }

  public void setEnabled(boolean enabled) {
    field.setEnabled(enabled);
    if (label != null)
      label.setEnabled(enabled);
  }

  public void setColumns(int columns) {
    field.setColumns(columns);
  }

  public void selectAll() {
    field.selectAll();
  }

  /**
   * Asks for the focus (true) or withdraws the request (false). A request stays pending until the
   * field gets the focus, e.g. when the window was not showing yet.
   */
  public void requestFocus(boolean focus) {
    // Set before asking for the focus, so the request counts as pending until focusGained clears
    // it.
    focusRequested = focus;
    if (focus) {
      // The text is selected first so typing replaces it.
      field.selectAll();
      field.requestFocusInWindow();
    }
  }

  /** True while a focus request has not been met. */
  public boolean isFocusRequested() {
    return focusRequested;
  }

  /** The text component itself. */
  @Override
  public JTextField getComponent() {
    return field;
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

  private void fireChanged() {
    // Works on a copy, so a handler may add or remove handlers while it is being notified.
    for (EventHandler h : new ArrayList<>(handlers))
      h.handle(this);
  }

  // Other names the first forms use for the same things.

  public void attachTo(PanelContext context) {
    bind(context);
  }

  public void setFocused(boolean focus) {
    requestFocus(focus);
  }

  public void setSelected(boolean focus) {
    requestFocus(focus);
  }

  /** The same as getText: the trimmed text, or null when it is empty. */
  public String getTrimmedText() {
    return getText();
  }

  public void addObserver(EventHandler handler) {
    addHandler(handler);
  }

  public String text() {
    return getText();
  }

  public void addTo(PanelContext context) {
    bind(context);
  }
}
