package calmelio;

import java.util.LinkedHashSet;
import java.util.Set;
import javax.swing.JTable;

/**
 * The row selection of a table as the selection-dependent actions ({@link RowSelectionAction}) see
 * it: the row items (cell values) that are selected. The registered actions are enabled or
 * disabled whenever the selection changes; while the model is disabled, so are its actions.
 */
final class SelectionModel {
  private final JTable table;
  /**
   * A linked set registers each action once and updates them in registration order.
   */
  private final Set actions = new LinkedHashSet();
  private boolean enabled;

  public SelectionModel(JTable table) {
    this.table = Assert.notNull(table);
    table.getSelectionModel().addListSelectionListener(e -> {
      // Skips the intermediate events of a drag, so actions update once per finished change.
      if (!e.getValueIsAdjusting()) {
        update();
      }
    });
  }

  /** Registers an action that follows the selection. */
  public void addAction(RowSelectionAction action) {
    actions.add(action);
    action.update();
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    // The actions re-evaluate immediately, so they follow the new enabled state.
    update();
  }

  /** The table whose selected rows are meant. */
  public JTable getTable() {
    return table;
  }

  /** The first selected row item, or null. */
  public Object getSelection() {
    return TableUtils.getSelectedItem(table);
  }

  /** All selected row items (the model values of column 0, as the table's rows hold them). */
  public Set getSelected() {
    Set result = new LinkedHashSet();
    for (int row : table.getSelectedRows()) {
      // Selected rows are view indices. Converting them keeps a sorted or filtered table pointing
      // at the right model row.
      result.add(table.getModel().getValueAt(table.convertRowIndexToModel(row), 0));
    }
    return result;
  }

  public boolean hasSelection() {
    return table.getSelectedRowCount() > 0;
  }

  private void update() {
    for (Object action : actions) {
      ((RowSelectionAction) action).update();
    }
  }

  public void addListener(RowSelectionAction action) {
    addAction(action);
  }

  public boolean hasPath() {
    return hasSelection();
  }
}
