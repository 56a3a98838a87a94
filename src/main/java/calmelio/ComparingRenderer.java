package calmelio;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A table column over row items: it has a title, shows each item as text with an optional icon
 * (the cell value is the row item itself) and orders items for sorting, by default by their text
 * ignoring case.
 */
public abstract class ComparingRenderer<T> extends DefaultTableCellRenderer {
  private final String title;

  protected ComparingRenderer(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  /** The text shown for the item. */
  protected abstract String getText(T item);

  /** The icon shown for the item; the default icon unless overridden. */
  protected Icon getIcon(T item) {
    return getDefaultIcon();
  }

  /** The icon of items that have none of their own; null for none. */
  protected Icon getDefaultIcon() {
    return null;
  }

  /** Orders two items, the other way round when reverse is set. */
  public int compare(T a, T b, boolean reverse) {
    // Subclasses override this to sort by something other than the text; compareValues stays the
    // text order.
    return compareValues(a, b, reverse);
  }

  /** Orders two items by their texts, ignoring case; null texts come first. */
  protected final int compareValues(T a, T b, boolean reverse) {
    // getText may return null; such items sort before all others.
    String s = getText(a), t = getText(b);
    // Example: "abc" and "ABC" compare as 0, so their order comes from the sort alone.
    int r = s == null ? (t == null ? 0 : -1) : t == null ? 1 : String.CASE_INSENSITIVE_ORDER.compare(s, t);
    return reverse ? -r : r;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused,
      int row, int column) {
    // The cell value is the row item itself; the label is given its text, not the item's toString.
    super.getTableCellRendererComponent(table, value == null ? null : getText((T) value), selected, focused, row, column);
    // Set on every call, also to null, because one renderer paints every cell and would otherwise
    // keep the previous cell's icon.
    setIcon(value == null ? null : getIcon((T) value));
    return this;
  }
}
