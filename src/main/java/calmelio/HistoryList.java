package calmelio;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/** A labelled editable combo box offering earlier entries, e.g. recently used directories. */
public final class HistoryList {
  private final JLabel label;
  private final JComboBox<Object> combo = new JComboBox<>();

  public HistoryList(String label) {
    this.label = new JLabel(Labels.translate(label));
    // Ties the label's mnemonic to the combo box.
    this.label.setLabelFor(combo);
    combo.setEditable(true);
  }

  /** Offers one more entry. */
  public void add(Object entry) {
    combo.addItem(entry);
  }

  /** Removes the offered entries; the text typed stays. */
  public void clear() {
    // Removing the items can change the editor's text, so the text is saved first and put back
    // afterwards.
    Object text = combo.getEditor().getItem();
    combo.removeAllItems();
    combo.getEditor().setItem(text);
  }

  /** The text entered or chosen, trimmed; null when empty. */
  public String getText() {
    Object item = combo.getEditor().getItem();
    // Text of only whitespace counts as empty, so callers get null, never "".
    String text = item == null ? "" : item.toString().trim();
    return text.isEmpty() ? null : text;
  }

  public void setText(String text) {
    combo.getEditor().setItem(text);
  }

  public JLabel getLabel() {
    return label;
  }

  public JComboBox<Object> getComboBox() {
    return combo;
  }
}
