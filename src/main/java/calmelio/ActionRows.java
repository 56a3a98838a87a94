package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the action items of a shortcuts table.
 */
final class ActionRows {

  private ActionRows() {
  }

  /** The selected items, in the order the table shows them. */
  static List selected(ActionTable table) {
    List items = new ArrayList();
    // getSelectedRows gives view indices and getRowItem reads through the view too, so a sorted
    // table yields its items in the order shown.
    for (int row : table.getSelectedRows())
      items.add(table.getRowItem(row));
    return items;
  }
}
