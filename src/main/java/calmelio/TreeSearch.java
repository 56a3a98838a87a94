package calmelio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.tree.TreePath;

/**
 * Type-ahead search in a tree: typed characters select the next visible node whose text starts
 * with them (ignoring case); a pause of a second starts a new search.
 */
public final class TreeSearch extends KeyAdapter {
  private static final long RESET_MILLIS = 1000;

  private final NodeTree tree;
  private final TreeSearchLabeler labeler;
  private final StringBuilder prefix = new StringBuilder();
  private long lastKey;

  private TreeSearch(NodeTree tree, TreeSearchLabeler labeler) {
    this.tree = tree;
    this.labeler = labeler;
  }

  public static void install(NodeTree tree, TreeSearchLabeler labeler) {
    tree.addKeyListener(new TreeSearch(tree, labeler));
  }

  @Override
  public void keyTyped(KeyEvent e) {
    char c = e.getKeyChar();
    // Control characters and shortcuts are left to the tree's own key handling.
    if (Character.isISOControl(c) || e.isControlDown() || e.isAltDown()) {
      return;
    }
    long now = e.getWhen();
    // More than a second since the last key starts a new prefix.
    if (now - lastKey > RESET_MILLIS) {
      prefix.setLength(0);
    }
    lastKey = now;
    // The prefix is lower case; node texts are lowered before comparing.
    prefix.append(Character.toLowerCase(c));
    // This is -1 when nothing is selected, so the search starts from row 0.
    int start = Math.max(tree.getLeadSelectionRow(), 0);
    int count = tree.getRowCount();
    // A one-character search moves on from the current row; a longer one may stay on it.
    int first = prefix.length() == 1 ? 1 : 0;
    // This wraps round: with 5 rows, start 3 and one character typed, rows 4, 0, 1, 2, 3 are
    // tried. With 0 rows the loop never runs.
    for (int i = first; i < count + first; i++) {
      int row = (start + i) % count;
      TreePath path = tree.getPathForRow(row);
      String text = labeler.textFor(path.getLastPathComponent());
      // A node whose text is null is never matched.
      if (text != null && text.toLowerCase().startsWith(prefix.toString())) {
        tree.setSelectionPath(path);
        tree.scrollPathToVisible(path);
        break;
      }
    }
    // The event is consumed so the tree does not act on the same key again.
    e.consume();
  }
}
