package calmelio;

/** Gives type-ahead search in a tree the text of each node. */
public abstract class TreeSearchLabeler {
  /**
   * textFor is asked about nodes of this tree; null means the node is not searchable.
   */
  private final NodeTree tree;

  protected TreeSearchLabeler(NodeTree tree) {
    this.tree = tree;
  }

  public NodeTree getTree() {
    return tree;
  }

  /** The searchable text of a tree node. */
  protected abstract String textFor(Object item);
}
