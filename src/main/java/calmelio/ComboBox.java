package calmelio;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * A labelled drop-down list of items; LabeledOption items are shown by their label. Handlers hear
 * each change of the selected item.
 */
public class ComboBox implements EditorSpec, ChangeSource {
  private final JLabel label;
  private final JComboBox<Object> combo = new JComboBox<>();
  private final List<EventHandler> handlers = new ArrayList<>();

  public ComboBox(String label) {
    // A null or empty text gives no label. create, bind, setEnabled and getLabel then skip it or
    // return null.
    this.label = label == null || label.isEmpty() ? null : new JLabel(Labels.translate(label));
    if (this.label != null)
      this.label.setLabelFor(combo);
    // Only the displayed text changes. getSelectedItem still returns the LabeledOption itself, not
    // its label.
    combo.setRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected,
          boolean focused) {
        Object shown = value instanceof LabeledOption ? ((LabeledOption) value).getLabel() : value;
        return super.getListCellRendererComponent(list, shown, index, selected, focused);
      }
    });
    // Copied so that a handler may add handlers while being notified. Selection changes made in
    // code fire this listener too.
    combo.addActionListener(e -> {
      for (EventHandler h : new ArrayList<>(handlers))
        h.handle(this);
    });
  }

  /** A combo box whose label shares its width with the other components of the group. */
  public static ComboBox create(String label, LayoutSpec group) {
    ComboBox box = new ComboBox(label);
    if (box.label != null)
      group.addComponent(box.label);
    return box;
  }

  /** Registers the label with the panel's mnemonics. */
  public void bind(PanelContext context) {
    if (label != null)
      context.add(label);
  }

  public void addHandler(EventHandler handler) {
    handlers.add(handler);
  }

  public void addItem(Object item) {
    combo.addItem(item);
  }

  /** Replaces the items by the given ones, keeping the selected item when it is among them. */
  public void setItems(List<?> items) {
    // Kept before the items are cleared, since removal changes the selection.
    Object selected = combo.getSelectedItem();
    combo.removeAllItems();
    // Adding to an empty list selects the first item, so that item stays selected unless the old
    // selection is restored.
    for (Object item : items)
      combo.addItem(item);
    // Restored only if an equal item is among the new ones. An empty list leaves nothing selected.
    if (selected != null && items.contains(selected))
      combo.setSelectedItem(selected);
  }

  public Object getSelectedItem() {
    return combo.getSelectedItem();
  }

  public void setSelectedItem(Object item) {
    combo.setSelectedItem(item);
  }

  /** Off (false) leaves no item selected; on keeps the selection. */
  public void setValue(boolean value) {
    // true changes nothing.
    if (!value)
      combo.setSelectedIndex(-1);
  }

  public void setEnabled(boolean enabled) {
    combo.setEnabled(enabled);
    if (label != null)
      label.setEnabled(enabled);
  }

  /** The combo box itself. */
  public JComboBox<Object> getComponent() {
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
    return false;
  }

  /**
   * Same as bind.
   */
  public void attachTo(PanelContext context) {
    bind(context);
  }

  /**
   * Same as addHandler.
   */
  public void addListener(EventHandler handler) {
    addHandler(handler);
  }
}
