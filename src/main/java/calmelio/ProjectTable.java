package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/**
 * A table of projects: one row per project, every cell holding the row's {@link Project}, which
 * the columns (renderers) present. The table itself is created on first use.
 */
public final class ProjectTable extends AbstractTableModel {

  private final List<ComparingRenderer> columns;
  private final boolean sortable;
  private final List<Project> projects = new ArrayList<>();
  private SmartTable table;

  /**
   * @param columns  the columns, each a renderer that also compares projects
   * @param sortable whether clicking a column header sorts the projects by that column
   */
  public static ProjectTable create(List columns, boolean sortable) {
    // The columns must be ComparingRenderer instances.
    return new ProjectTable(columns, sortable);
  }

  private ProjectTable(List columns, boolean sortable) {
    // The list is copied, so later changes to the caller's list do not affect the table.
    this.columns = new ArrayList<>(columns);
    this.sortable = sortable;
  }

  /** The table showing this model; {@link TableStyler} gives it the columns' titles and renderers. */
  public SmartTable getTable() {
    // The table and its sorter are built once, from the columns as they are at first use.
    if (table == null) {
      table = SmartTable.create(this);
      // Without sorting the sorter is null, and setRowSorter(null) leaves the rows in model order.
      TableRowSorter<ProjectTable> sorter = sortable ? new TableRowSorter<>(this) : null;
      for (int i = 0; i < columns.size(); i++) {
        ComparingRenderer column = columns.get(i);
        if (sorter != null) {
          // Every cell holds the row's Project, so the comparator compares two projects. The loop
          // variable is captured per column.
          sorter.setComparator(i, (a, b) -> column.compare(a, b, false));
        }
      }
      table.setRowSorter(sorter);
    }
    return table;
  }

  public List getColumns() {
    // The internal list, not a copy.
    return columns;
  }

  /** Shows the given projects, in their order. */
  public void setProjects(List projects) {
    this.projects.clear();
    for (Object project : projects) {
      // Every element must be a Project, or the cast fails.
      this.projects.add((Project) project);
    }
    fireTableDataChanged();
  }

  @Override
  public int getRowCount() {
    return projects.size();
  }

  @Override
  public int getColumnCount() {
    return columns.size();
  }

  @Override
  public String getColumnName(int column) {
    return columns.get(column).getTitle();
  }

  @Override
  public Class<?> getColumnClass(int column) {
    // Project.class, so renderers registered for Project are used for every column.
    return Project.class;
  }

  @Override
  public Object getValueAt(int row, int column) {
    // The column is ignored: every cell of a row is the same Project.
    return projects.get(row);
  }
}
