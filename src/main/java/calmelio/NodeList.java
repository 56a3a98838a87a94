package calmelio;

import java.util.List;

/**
 * The diff ranges of a comparison side in order, walked with first/next.
 */
public final class NodeList {
  private final List nodes;

  public NodeList(List nodes) {
    this.nodes = nodes;
  }

  /** The first range, null when there is none. */
  public LineDiff first() {
    return nodes.isEmpty() ? null : (LineDiff) nodes.get(0);
  }

  /** The range after the given one, null after the last. */
  public LineDiff next(LineDiff node) {
    int index = indexOf(node);
    // A range that is not in the list gives -1 and so null, the same as the last range.
    return index >= 0 && index + 1 < nodes.size() ? (LineDiff) nodes.get(index + 1) : null;
  }

  private int indexOf(LineDiff node) {
    for (int i = 0; i < nodes.size(); i++) {
      // Compares identity, not equals, so equal ranges at different places are told apart.
      if (nodes.get(i) == node) {
        return i;
      }
    }
    return -1;
  }
}
