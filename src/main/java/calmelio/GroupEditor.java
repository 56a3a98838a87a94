package calmelio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Editor of an ordered group of entries taken from a pool: the group as a table on the left, the
 * pool on the right and buttons to add, remove and move entries. Entries are compared by their
 * action key; the pool is kept sorted by text.
 */
abstract class GroupEditor {

  private final ToolbarLayout group = new ToolbarLayout();
  private final ToolbarLayout pool = new ToolbarLayout();
  private final JTable groupTable = new JTable(group);
  private final JTable poolTable = new JTable(pool);
  private final SelectionModel selection = new SelectionModel(groupTable);
  private ComparingRenderer poolRenderer;

  /** @param selectionAllowed whether several entries can be selected and handled at once */
  GroupEditor(boolean selectionAllowed) {
    int mode = selectionAllowed ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
        : ListSelectionModel.SINGLE_SELECTION;
    groupTable.setSelectionMode(mode);
    poolTable.setSelectionMode(mode);
    selection.setEnabled(true);
  }

  /** The renderer of one of the two tables, which also orders the pool. */
  protected abstract ComparingRenderer createItem(String labelPrefix);

  /** Puts entries (back) into the pool. */
  protected void addFiltered(Collection entries) {
    List all = new ArrayList(pool.getEntries());
    all.addAll(entries);
    // Before build runs there is no pool renderer yet, so a fresh one gives the order.
    final ComparingRenderer order = poolRenderer != null ? poolRenderer : createItem("Available");
    // The whole pool is sorted again, so entries put back land in text order and not where they
    // were.
    Collections.sort(all, (a, b) -> order.compare(a, b, false));
    pool.setEntries(all);
  }

  /** The selection of the group table, for actions on it. */
  SelectionModel selection() {
    return selection;
  }

  /** The entries of the group in their order, as a table model. */
  ToolbarLayout layout() {
    return group;
  }

  /** The entries of the group in their order. */
  List items() {
    return group.getEntries();
  }

  /** Shows the group entries; the pool gets the entries of all whose action the group lacks. */
  void setItems(List items, List all) {
    group.setEntries(items);
    Set used = new HashSet();
    // Entries count as in the group by their action, compared through the HashSet's equality.
    for (Iterator i = items.iterator(); i.hasNext();) used.add(((ToolbarEntry) i.next()).action);
    List rest = new ArrayList();
    for (Iterator i = all.iterator(); i.hasNext();) {
      ToolbarEntry entry = (ToolbarEntry) i.next();
      if (!used.contains(entry.action)) rest.add(entry);
    }
    // The pool is emptied first, because addFiltered adds to what the pool already holds.
    pool.setEntries(Collections.EMPTY_LIST);
    addFiltered(rest);
  }

  /**
   * Builds the editor. groupActions and poolActions become extra buttons below the move buttons
   * resp. below the pool (null gives a gap); footer, if any, is shown below everything.
   */
  JComponent build(List groupActions, List poolActions, PanelContext context, JComponent footer) {
    ComparingRenderer groupRenderer = createItem("Toolbar");
    poolRenderer = createItem("Available");
    groupTable.getColumnModel().getColumn(0).setHeaderValue(groupRenderer.getTitle());
    groupTable.getColumnModel().getColumn(0).setCellRenderer(groupRenderer);
    poolTable.getColumnModel().getColumn(0).setHeaderValue(poolRenderer.getTitle());
    poolTable.getColumnModel().getColumn(0).setCellRenderer(poolRenderer);

    JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 4));
    buttons.add(button("<< Add", context, this::addSelected));
    buttons.add(button("Remove >>", context, this::removeSelected));
    buttons.add(button("Up", context, () -> move(-1)));
    buttons.add(button("Down", context, () -> move(1)));
    addButtons(buttons, groupActions, context);
    addButtons(buttons, poolActions, context);
    // Called after every button is added, so the context sees all of them.
    context.finish();

    JPanel middle = new JPanel(new BorderLayout());
    middle.add(buttons, BorderLayout.NORTH);
    JPanel panel = new JPanel(new BorderLayout(8, 8));
    panel.add(scroll(groupTable), BorderLayout.WEST);
    panel.add(middle, BorderLayout.CENTER);
    panel.add(scroll(poolTable), BorderLayout.EAST);
    if (footer != null) panel.add(footer, BorderLayout.SOUTH);
    return panel;
  }

  private static JScrollPane scroll(JTable table) {
    table.setFillsViewportHeight(true);
    // Rows are at least 20 pixels high; a taller look and feel height is kept.
    table.setRowHeight(Math.max(table.getRowHeight(), 20));
    JScrollPane pane = new JScrollPane(table);
    pane.setPreferredSize(new Dimension(220, 300));
    return pane;
  }

  private static void addButtons(JPanel panel, List actions, PanelContext context) {
    for (Iterator i = actions.iterator(); i.hasNext();) {
      Action action = (Action) i.next();
      if (action == null) {
        panel.add(Box.createVerticalStrut(4));
      } else {
        JButton button = ButtonFactory.createButton(action);
        context.add(button);
        panel.add(button);
      }
    }
  }

  private static JButton button(String text, PanelContext context, Runnable run) {
    JButton button = new JButton(text);
    button.addActionListener(e -> run.run());
    context.add(button);
    return button;
  }

  /** Moves the selected pool entries before the selected group entry, or to the end. */
  private void addSelected() {
    int[] rows = poolTable.getSelectedRows();
    if (rows.length == 0) return;
    List moved = new ArrayList();
    // Rows are removed from last to first so the lower indexes stay valid. Inserting at position 0
    // keeps the original order.
    for (int i = rows.length - 1; i >= 0; i--) {
      moved.add(0, pool.remove(poolTable.convertRowIndexToModel(rows[i])));
    }
    // The entries go in before the selected group row, or at the end when no row is selected.
    int index = groupTable.getSelectedRow() >= 0
        ? groupTable.convertRowIndexToModel(groupTable.getSelectedRow()) : group.getRowCount();
    for (Iterator i = moved.iterator(); i.hasNext(); index++) group.insert(index, i.next());
    // After the loop, index is one past the last insert. For example, with row 2 selected and 3
    // entries moved, they take rows 2 to 4, index is 5, and rows 2 to 4 get selected.
    groupTable.setRowSelectionInterval(index - moved.size(), index - 1);
  }

  /** Moves the selected group entries back into the pool. */
  private void removeSelected() {
    int[] rows = groupTable.getSelectedRows();
    if (rows.length == 0) return;
    List removed = new ArrayList();
    for (int i = rows.length - 1; i >= 0; i--) {
      removed.add(0, group.remove(groupTable.convertRowIndexToModel(rows[i])));
    }
    addFiltered(removed);
  }

  /** Moves the single selected group entry one place up or down. */
  private void move(int direction) {
    // A move needs exactly one selected row.
    if (groupTable.getSelectedRowCount() != 1) return;
    int index = groupTable.convertRowIndexToModel(groupTable.getSelectedRow());
    int target = index + direction;
    // Moving up from the first row or down from the last row does nothing.
    if (target < 0 || target >= group.getRowCount()) return;
    // Removing first and then inserting at target shifts the entry by one place. For example,
    // index 3 moving up is removed and inserted at 2.
    group.insert(target, group.remove(index));
    groupTable.setRowSelectionInterval(target, target);
  }
}
