package calmelio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Builds the detail view of the project view: the sortable file table with name and size
 * columns. A double click launches the file (or compares it, as the preferences say); a popup click shows the file popup menu.
 */
public final class DetailViews {

  public static JComponent create(TableModel model, ViewConfig config) {
    JTable table = new JTable(model);
    table.setShowGrid(false);
    // The table fills the viewport, so clicks below the last row also reach its listeners.
    table.setFillsViewportHeight(true);
    // A modest preferred size leaves room for the output pane below.
    table.setPreferredScrollableViewportSize(new java.awt.Dimension(450, 220));
    table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    FileNameColumn nameColumn = new FileNameColumn();
    FileSizeColumn sizeColumn = new FileSizeColumn();
    // Renderers and comparators go by column index: the name must be in column 0 and the size in
    // column 1.
    table.getColumnModel().getColumn(0).setCellRenderer(nameColumn);
    table.getColumnModel().getColumn(1).setCellRenderer(sizeColumn);
    TableRowSorter<TableModel> sorter = new TableRowSorter<>(model);
    sorter.setComparator(0, (Comparator<Object>) (a, b) -> nameColumn.compare(a, b, false));
    sorter.setComparator(1, (Comparator<Object>) (a, b) -> sizeColumn.compare(a, b, false));
    table.setRowSorter(sorter);

    ActionRegistry actions = config.getActions();
    table.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // rowAtPoint is -1 below the last row, so a double click there does nothing.
        if (e.getClickCount() == 2 && table.rowAtPoint(e.getPoint()) >= 0) {
          // The action may be unregistered or disabled; then the double click does nothing.
          ToolAction launch = actions.getAction(config.isCompareOnDoubleClick() ? ActionIds.COMPARE : ActionIds.LAUNCH_FILE);
          if (launch != null && launch.isEnabled()) {
            launch.actionPerformed(new java.awt.event.ActionEvent(table, java.awt.event.ActionEvent.ACTION_PERFORMED, "launch"));
          }
        }
      }
    });
    // The config's listener handles the popup; it runs alongside the double-click listener above.
    table.addMouseListener(config.createTableExtension(table));
    return new JScrollPane(table);
  }

  private DetailViews() {
  }
}
