package calmelio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * The configuration of a window's project view: the window's actions, the customizable popup
 * menus of the directory tree and the file table, and how files of the project are decoded for
 * viewing. The tree and table extensions also publish their selection to the window's context
 * actions.
 */
public final class ViewConfig {

  private final ActionContext context;
  /** The window's actions; they also fill the custom entries of the popup menus. */
  private final ActionRegistry actions;
  private final UiSettings uiSettings;
  /** The directory tree, once its extension is made; an empty file-table selection falls back to it. */
  private ProjectTree tree;

  public ViewConfig(ActionContext context, ActionRegistry actions, UiSettings uiSettings) {
    this.context = Assert.notNull(context);
    this.actions = Assert.notNull(actions);
    this.uiSettings = Assert.notNull(uiSettings);
  }

  /**
   * Decodes files of the window's project for viewing: with the project's encoding when one is
   * enabled in its settings, otherwise with the platform's default encoding.
   */
  public DecoderFactory getMode() {
    // Stays in use when there is no window or project, the encoding is disabled, or its name is
    // not usable.
    Charset charset = Charset.defaultCharset();
    Project project = context.hasWindow() ? context.getWindow().getProject() : null;
    if (project != null) {
      EncodingSettings encoding = project.getCvsSettings().getFilterSettings().getEncodingSettings();
      if (encoding.isEncodingEnabled()) {
        try {
          // forName throws IllegalCharsetNameException or UnsupportedCharsetException, and both
          // are IllegalArgumentExceptions.
          charset = Charset.forName(encoding.getEncoding());
        } catch (IllegalArgumentException e) {
          // An unknown or malformed name keeps the default encoding.
        }
      }
    }
    // The charset is fixed when the factory is made, so a later change of the project settings
    // needs a new getMode call.
    final Charset decoding = charset;
    return in -> new InputStreamReader(in, decoding);
  }

  /** True when a double click on a file compares it instead of opening it (user-interface preferences). */
  public boolean isCompareOnDoubleClick() {
    // Read through the application's startup options, not through the uiSettings passed to the
    // constructor.
    return context.getApplication().getStartupOptions().getUiSettings().isCompareOnDoubleClick();
  }

  public ActionRegistry getActions() {
    return actions;
  }

  /**
   * A mouse listener for the directory tree: a popup click selects the directory under the mouse
   * and shows the directory popup menu.
   */
  public MouseAdapter createTreeExtension(ProjectTree tree) {
    // Kept for treeSelection, which the table listener uses as well. Before this call, an empty
    // table selection publishes null.
    this.tree = tree;
    // Every change is published, including a cleared selection, which publishes null.
    tree.getTree().addTreeSelectionListener(e -> publish(treeSelection()));
    return new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        maybeShow(e);
      }

      @Override
      public void mouseReleased(MouseEvent e) {
        maybeShow(e);
      }

      private void maybeShow(MouseEvent e) {
        // Both press and release are checked because, depending on the platform, the popup trigger
        // comes on one or the other.
        if (!e.isPopupTrigger()) {
          return;
        }
        JTree component = tree.getTree();
        TreePath path = component.getPathForLocation(e.getX(), e.getY());
        // A click beside every node shows no menu and keeps the selection.
        if (path == null) {
          return;
        }
        // Selected before the menu is built, so the listener has already published this directory
        // to the actions.
        component.setSelectionPath(path);
        show(uiSettings.getDirectoryPopupMenu().createPopupMenu(actions, actions), e);
      }
    };
  }

  /**
   * A mouse listener for the file table: a popup click on an unselected row selects it and shows
   * the file popup menu.
   */
  public MouseAdapter createTableExtension(JTable table) {
    actions.registerCopyPath(new SelectionModel(table));
    table.getSelectionModel().addListSelectionListener(e -> {
      // Publishes only the completed selection, not each step of a drag.
      if (e.getValueIsAdjusting()) {
        return;
      }
      // The entries must be StatusEntry objects; the parent of the first entry's path becomes the
      // selection's directory.
      List entries = new ArrayList();
      for (int row : table.getSelectedRows()) {
        // The entry is in model column 0. Converting the row keeps the right entry when the view
        // is sorted or filtered.
        entries.add(table.getModel().getValueAt(table.convertRowIndexToModel(row), 0));
      }
      // The table empties its selection also when it shows another directory: the tree's
      // selection then stands again.
      publish(entries.isEmpty() ? treeSelection() : new ViewSelection(((StatusEntry) entries.get(0)).getPath().getParent(), entries));
    });
    return new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        maybeShow(e);
      }

      @Override
      public void mouseReleased(MouseEvent e) {
        maybeShow(e);
      }

      private void maybeShow(MouseEvent e) {
        if (!e.isPopupTrigger()) {
          return;
        }
        int row = table.rowAtPoint(e.getPoint());
        // A click on a selected row keeps a selection of several rows. A click below all rows
        // keeps the selection and still shows the menu.
        if (row >= 0 && !table.isRowSelected(row)) {
          table.setRowSelectionInterval(row, row);
        }
        show(uiSettings.getFilePopupMenu().createPopupMenu(actions, actions), e);
      }
    };
  }

  /** The directory selected in the tree, or null. */
  private ActionEvent treeSelection() {
    // Null before createTreeExtension has run or while the tree has no selection.
    RepoPath path = tree == null ? null : tree.getSelectionModel().getPath();
    return path == null ? null : new ViewSelection(path, Collections.emptyList());
  }

  private void publish(ActionEvent event) {
    actions.getActionState().setEvent(event);
  }

  /** A selection of the project view: a directory of the tree (its own node), or files of the file table. */
  private final class ViewSelection implements ActionEvent, ViewNode {
    private final RepoPath path;
    private final List entries;

    ViewSelection(RepoPath path, List entries) {
      this.path = path;
      this.entries = entries;
    }

    @Override
    public ActionContext getContext() {
      return context;
    }

    @Override
    public boolean isFileSelection() {
      // Exactly one of isFileSelection and isRepositorySelection is true; an empty entry list
      // stands for the tree's directory.
      return !entries.isEmpty();
    }

    @Override
    public boolean isRepositorySelection() {
      return entries.isEmpty();
    }

    @Override
    public Collection getSelection() {
      return entries;
    }

    @Override
    public FileEntry getSelectedEntry() {
      // Only a single selected file counts; several files give null.
      return entries.size() == 1 ? (FileEntry) entries.get(0) : null;
    }

    @Override
    public ViewNode getNode() {
      // Only a directory selection is a node; a file selection gives null.
      return isRepositorySelection() ? this : null;
    }

    @Override
    public boolean isDirectory() {
      // Always a directory: selected files are reported through getSelection, not as this node.
      return true;
    }

    @Override
    public boolean isFile() {
      return false;
    }

    @Override
    public RepoPath getDirectoryPath() {
      return path;
    }

    @Override
    public RepoPath getFilePath() {
      return null;
    }

    @Override
    public RepoPath getPath() {
      return path;
    }
  }

  /** A menu without any available action is built as null and not shown. */
  private static void show(JPopupMenu menu, MouseEvent e) {
    if (menu != null) {
      menu.show(e.getComponent(), e.getX(), e.getY());
    }
  }
}
