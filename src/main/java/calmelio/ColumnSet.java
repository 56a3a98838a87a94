package calmelio;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The columns of a table of row items, in their order.
 */
class ColumnSet {
  private final List columns;

  ColumnSet(ComparingRenderer... columns) {
    // Read-only view; only ComparingRenderers can enter, so the cast in getColumn always holds.
    this.columns = Collections.unmodifiableList(Arrays.asList(columns));
  }

  /** The ComparingRenderers, one per column. */
  public List getColumns() {
    return columns;
  }

  public ComparingRenderer getColumn(int index) {
    // Throws IndexOutOfBoundsException outside 0 to size() - 1.
    return (ComparingRenderer) columns.get(index);
  }

  public int size() {
    return columns.size();
  }
}
