package calmelio;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A table column whose cells show a check box with a text for the row item (the cell value).
 * The instance edits the cells; the renderer given to it paints them (a separate instance, so
 * painting never disturbs the check box being edited). Subclasses tell whether an item is
 * ticked, whether it can be changed, and take a change over.
 */
public abstract class ObjectCellEditorRenderer extends DefaultCellEditor implements TableCellRenderer {
  private final String title;
  private final ObjectCellEditorRenderer renderer;
  private final JCheckBox box;
  private Object item;

  protected ObjectCellEditorRenderer(String title, ObjectCellEditorRenderer renderer) {
    super(new JCheckBox());
    this.title = title;
    // With no separate renderer this instance paints too, so painting other rows rewrites the same
    // check box that is being edited.
    this.renderer = renderer == null ? this : renderer;
    this.box = (JCheckBox) getComponent();
    // Fires on each click in the editing box. Item is null until editing first starts or for an
    // empty cell, and such a click is dropped.
    box.addActionListener(e -> {
      if (item != null)
        setBooleanValue(item, box.isSelected());
    });
  }

  /** The text shown beside the check box. */
  protected abstract String getText(Object item);

  /** Whether the item's check box is ticked. */
  protected abstract boolean canSelect(Object item);

  /** Whether the item's cell can be edited at all. */
  protected abstract boolean canEdit(Object item);

  /** Whether the item's check box is shown enabled. */
  protected abstract boolean isEnabledFor(Object item);

  /** Takes over that the user ticked (true) or cleared the item's check box. */
  protected abstract void setBooleanValue(Object item, boolean value);

  public String getTitle() {
    return title;
  }

  /** The renderer that paints the cells of this column. */
  public TableCellRenderer getRenderer() {
    return renderer;
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
    // The editor value is the row item itself, not a boolean, because the tick was already taken
    // over by setBooleanValue.
    item = value;
    show(table, value, true, row);
    return box;
  }

  @Override
  public Object getCellEditorValue() {
    return item;
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused,
      int row, int column) {
    show(table, value, selected, row);
    return box;
  }

  /**
   * A null value shows an empty, unticked, disabled box. The box is made opaque so the table's
   * selection or plain background is painted behind it.
   */
  private void show(JTable table, Object value, boolean selected, int row) {
    box.setText(value == null ? "" : getText(value));
    box.setSelected(value != null && canSelect(value));
    // Enabled only when both isEnabledFor and canEdit hold for the item.
    box.setEnabled(value != null && isEnabledFor(value) && canEdit(value));
    box.setOpaque(true);
    box.setBackground(selected ? table.getSelectionBackground() : table.getBackground());
    box.setForeground(selected ? table.getSelectionForeground() : table.getForeground());
  }
}
