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

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

/**
 * Editor of one customizable menu: the menu as a tree on the left, the actions it may still take
 * on the right, and buttons to add actions, separators and sub menus, remove and move entries and
 * go back to the default menu. The menu is changed in place (the Popup Menus page hands it a copy).
 */
final class MenuEditor {

  private final Labeler labeler;
  private final DialogHost host;
  private final MenuTreeModel model = new MenuTreeModel();
  private final TreeView tree = new TreeView(model);
  private final DefaultListModel available = new DefaultListModel();
  private final JList availableList = new JList(available);
  private MenuStructure menu;
  private MenuStructure defaults;
  /**
   * Raw set of ActionKey; it stays empty until setMenus.
   */
  private Set allowed = Collections.EMPTY_SET;

  /**
   * @param menuBar the main menu bar; actions are listed with their place in it, e.g.
   *     "File | Compare..."
   * @param labeler the names of the actions
   */
  MenuEditor(MenuBarDefinition menuBar, Labeler labeler, ActionSet actions, DialogHost host) {
    this.host = host;
    this.labeler = new PathLabeler(menuBar, Assert.notNull(labeler));
    tree.setRootVisible(true);
    tree.setCellRenderer(new PlaceholderRenderer(this.labeler));
    availableList.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
      @Override
      public java.awt.Component getListCellRendererComponent(JList list, Object value, int index,
          boolean selected, boolean focused) {
        // MenuEditor.this is needed because the constructor parameter named labeler would hide the
        // PathLabeler field, and the list should show menu-bar paths.
        return super.getListCellRendererComponent(list, MenuEditor.this.labeler.getLabel((ActionKey) value),
            index, selected, focused);
      }
    });
  }

  /** Shows the menu for editing; defaults is what Reset restores, allowed the offered actions. */
  void setMenus(MenuStructure current, MenuStructure defaultMenu, Set allowedActions) {
    menu = current;
    defaults = defaultMenu;
    allowed = allowedActions;
    model.setMenu(menu);
    // Row 0 is the root, the menu itself; expanding it shows the top entries.
    tree.expandRow(0);
    refreshAvailable();
  }

  JComponent render(PanelContext context) {
    // Zero rows means one column, so the buttons stack vertically with 4 pixels between them.
    JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 4));
    buttons.add(button("<< Add", context, this::addActions));
    buttons.add(button("Remove >>", context, this::removeSelected));
    buttons.add(button("Separator", context, () -> model.insertSeparator(tree.getSelectionPath(), tree)));
    buttons.add(button("Sub Menu...", context, this::addSubMenu));
    buttons.add(button("Up", context, () -> move(-1)));
    buttons.add(button("Down", context, () -> move(1)));
    buttons.add(button("Reset", context, this::reset));
    JPanel middle = new JPanel(new BorderLayout());
    middle.add(buttons, BorderLayout.NORTH);

    JScrollPane treePane = new JScrollPane(tree);
    treePane.setPreferredSize(new Dimension(250, 300));
    JScrollPane listPane = new JScrollPane(availableList);
    listPane.setPreferredSize(new Dimension(250, 300));
    JPanel panel = new JPanel(new BorderLayout(8, 0));
    panel.add(treePane, BorderLayout.WEST);
    panel.add(middle, BorderLayout.CENTER);
    panel.add(listPane, BorderLayout.EAST);
    return panel;
  }

  private static JButton button(String text, PanelContext context, Runnable run) {
    JButton button = new JButton(text);
    button.addActionListener(e -> run.run());
    context.add(button);
    return button;
  }

  /** Inserts the selected actions before the selected entry, or at the end of the menu. */
  private void addActions() {
    List keys = availableList.getSelectedValuesList();
    if (menu == null || keys.isEmpty()) return;
    TreePath selection = tree.getSelectionPath();
    // With no selection, or only the root selected, the actions go to the end of the top menu
    // through its placeholder slot.
    if (selection == null || selection.getPathCount() == 1) {
      selection = new TreePath(model.getRoot()).pathByAddingChild(MenuItem.PLACEHOLDER);
    }
    model.moveItems(keys, selection, -1, tree);
    refreshAvailable();
  }

  /** Removes the selected entries; a removed sub menu leaves its entries in its place. */
  private void removeSelected() {
    TreePath[] paths = tree.getSelectionPaths();
    if (paths == null) return;
    List removable = new ArrayList();
    for (int i = 0; i < paths.length; i++) {
      // The root and the end slot are not entries and are never removed.
      if (paths[i].getPathCount() > 1 && paths[i].getLastPathComponent() != MenuItem.PLACEHOLDER) {
        removable.add(paths[i]);
      }
    }
    if (removable.isEmpty()) return;
    model.removeItems(removable, new ArrayList(), tree);
    refreshAvailable();
  }

  private void addSubMenu() {
    if (menu == null) return;
    String name = NewSubMenuDialog.showDialog(host);
    // When the dialog gives null, no sub menu is inserted.
    if (name != null) model.insertSubMenu(name, tree.getSelectionPath(), tree);
  }

  /** Moves the selected entry one place up or down within its menu. */
  private void move(int direction) {
    TreePath path = tree.getSelectionPath();
    // Only a real entry below the root can move; the root and the end slot cannot.
    if (path == null || path.getPathCount() < 2 || path.getLastPathComponent() == MenuItem.PLACEHOLDER) return;
    MenuStructure parent = ((MenuNode) path.getParentPath().getLastPathComponent()).getMenu();
    int index = parent.indexOfItem((MenuItem) path.getLastPathComponent()) + direction;
    // Nothing moves past the first or last entry, so the slot at index size never becomes a swap
    // partner.
    if (index < 0 || index >= parent.size()) return;
    TreePath sibling = path.getParentPath().pathByAddingChild(parent.getItem(index));
    model.moveNode(path, sibling, direction, tree);
  }

  private void reset() {
    if (menu == null) return;
    // The defaults are copied into the existing menu object, so holders of that object see the
    // reset and later edits leave the defaults untouched.
    MenuStructure.copyItems(menu, copyOf(defaults));
    model.setMenu(menu);
    tree.expandRow(0);
    refreshAvailable();
  }

  /** A copy with its own items, so that editing the menu leaves the defaults untouched. */
  static MenuStructure copyOf(MenuStructure source) {
    final MenuStructure copy = new MenuStructure(source.getName());
    source.visit(new MenuVisitor() {
      @Override
      public void visitAction(ActionKey key) {
        copy.addAction(key);
      }

      @Override
      public void visitSeparator() {
        copy.addSeparator();
      }

      @Override
      public void visitMenu(MenuStructure submenu) {
        // Sub menus are copied recursively, so no MenuStructure is shared between the copy and the
        // source.
        copy.addSubMenu(copyOf(submenu));
      }

      @Override
      public void visitCustom(String customId) {
        copy.addCustomItem(customId);
      }
    });
    return copy;
  }

  /** Lists the allowed actions that the menu does not hold yet. */
  private void refreshAvailable() {
    final Set used = new HashSet();
    if (menu != null) {
      // A MenuWalker also goes into sub menus, so an action anywhere in the menu counts as used.
      menu.visit(new MenuWalker() {
        @Override
        public void visitAction(ActionKey key) {
          used.add(key);
        }
      });
    }
    available.clear();
    // Copies the set first, so removing the used actions leaves allowed unchanged.
    List keys = new ArrayList(allowed);
    keys.removeAll(used);
    // Sorted by the shown label, case ignored, so the order matches what the user reads.
    Collections.sort(keys, (a, b) -> labeler.getLabel((ActionKey) a).compareToIgnoreCase(labeler.getLabel((ActionKey) b)));
    for (Iterator i = keys.iterator(); i.hasNext();) available.addElement(i.next());
  }

  /** Names actions with their place in the main menu bar where they have one. */
  private static final class PathLabeler implements Labeler {
    private final Labeler names;
    private final java.util.Map paths = new java.util.HashMap();

    PathLabeler(MenuBarDefinition menuBar, Labeler names) {
      this.names = names;
      if (menuBar != null) {
        menuBar.visit(new LabelingVisitor(names) {
          @Override
          protected void emit(String path, ActionKey key) {
            // When an action appears more than once in the menu bar, the first path found wins.
            if (!paths.containsKey(key)) paths.put(key, path);
          }
        });
      }
    }

    @Override
    public String getLabel(ActionKey key) {
      String path = (String) paths.get(key);
      return path != null ? path : names.getLabel(key);
    }
  }
}
