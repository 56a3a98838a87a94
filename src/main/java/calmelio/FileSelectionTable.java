package calmelio;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.table.TableModel;

/**
 * A table of file entries in which the user ticks the entries to work on. Only selectable
 * entries can be ticked; a change of the ticked entries is reported as a change of the property
 * "selectedEntries".
 */
public class FileSelectionTable extends SmartTable {
  /** Extra text per entry for the custom text column; null while there is none. */
  Map customTexts;
  /** The ticked entries. */
  final Set selectedEntries = new HashSet();
  /** The entries that may be ticked. */
  final Set selectableEntries = new HashSet();

  public FileSelectionTable(TableModel model) {
    super(model);
  }

  /** Tells the property listeners that the ticked entries changed, and repaints. */
  void fireSelectionChanged() {
    firePropertyChange("selectedEntries", null, selectedEntries);
    repaint();
  }
}
