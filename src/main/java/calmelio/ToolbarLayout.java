/*
 * Keeps an ordered, editable list of entries as a one-column table; each change method fires the
 * matching table event so attached views redraw.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Ordered entries of a group editor as a one-column table model; each cell holds the entry.
 */
final class ToolbarLayout extends AbstractTableModel {

  private final List entries = new ArrayList();

  List getEntries() {
    // A read-only view: callers see later changes but must edit through insert, remove or
    // setEntries.
    return Collections.unmodifiableList(entries);
  }

  void setEntries(Collection newEntries) {
    entries.clear();
    entries.addAll(newEntries);
    fireTableDataChanged();
  }

  void insert(int index, Object entry) {
    // The index may run from 0 to the row count; any other index makes the list throw.
    entries.add(index, entry);
    fireTableRowsInserted(index, index);
  }

  Object remove(int index) {
    Object entry = entries.remove(index);
    fireTableRowsDeleted(index, index);
    return entry;
  }

  int indexOf(Object entry) {
    return entries.indexOf(entry);
  }

  @Override
  public int getRowCount() {
    return entries.size();
  }

  @Override
  public int getColumnCount() {
    return 1;
  }

  @Override
  public Object getValueAt(int row, int column) {
    return entries.get(row);
  }
}
