package calmelio;

/** A repository tree node that stands for a module item and shows a title. */
public abstract class LabeledNode extends TreeItem implements ComparableItem {
  private final String displayName;

  /**
   * The title is kept as given and shown in the tree.
   */
  protected LabeledNode(String displayName) {
    this.displayName = displayName;
  }

  /** The text shown in the tree. */
  public String getDisplayName() {
    return displayName;
  }
}
