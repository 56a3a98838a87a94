package calmelio;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * A table of file entries (StatusEntry) in which the user ticks the entries to work on: the name
 * column ({@link FileNameSelectionColumn}) ticks them, the others show the local state, the remote
 * state and the custom text. Only selectable entries can be ticked; a change of the ticked entries
 * is reported as a change of the property "selectedEntries".
 */
public class FileSelectionTable extends SmartTable {
  /** Extra text per entry for the custom text column; null while there is none. */
  Map customTexts;
  /** The ticked entries. */
  final Set selectedEntries = new HashSet();
  /** The entries that may be ticked. */
  final Set selectableEntries = new HashSet();

  /** @param customTitle the title of the custom text column */
  public FileSelectionTable(final List entries, String customTitle) {
    // The model hands out the whole entry for every column, and each column's renderer picks out
    // what it shows. Only column 0, the ticking column, can be edited.
    super(new AbstractTableModel() {
      @Override
      public int getRowCount() {
        return entries.size();
      }

      @Override
      public int getColumnCount() {
        return 4;
      }

      @Override
      public Object getValueAt(int row, int column) {
        return entries.get(row);
      }

      @Override
      public boolean isCellEditable(int row, int column) {
        return column == 0;
      }
    });
    FileNameSelectionColumn name = new FileNameSelectionColumn(this);
    TableColumn first = getColumnModel().getColumn(0);
    first.setHeaderValue(name.getTitle());
    first.setCellRenderer(name.getRenderer());
    first.setCellEditor(name);
    ComparingRenderer[] texts = {new PrimaryTextColumn(this, "Local State"), new SecondaryTextColumn(this, "Remote State"),
        new CustomTextColumn(this, customTitle)};
    // Text column i goes to table column i + 1, because column 0 is the name column. Columns 1 to
    // 3 are local state, remote state and custom text.
    for (int i = 0; i < texts.length; i++) {
      getColumnModel().getColumn(i + 1).setHeaderValue(texts[i].getTitle());
      getColumnModel().getColumn(i + 1).setCellRenderer(texts[i]);
    }
  }

  /** Tells the property listeners that the ticked entries changed, and repaints. */
  void fireSelectionChanged() {
    // The old value is passed as null so that the event always fires. It is the same set instance
    // each time, so passing it as both old and new would make the listeners see no change.
    firePropertyChange("selectedEntries", null, selectedEntries);
    // Repaints so the tick marks show the new selection.
    repaint();
  }
}
