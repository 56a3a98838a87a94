package calmelio;

/**
 * A folder in a CVS repository, relative to the repository root, with the tag it is browsed at
 * (null for the head).
 */
public final class RepositoryPath extends PathSegment {
  /** The repository root at the head. */
  public static final RepositoryPath ROOT = new RepositoryPath(null, "", null);

  /**
   * Null means the folder is browsed at the head.
   */
  private final String tag;

  private RepositoryPath(RepositoryPath parent, String name, String tag) {
    super(parent, name);
    this.tag = tag;
  }

  /** The folder of the given name below the parent, browsed at the parent's tag. */
  public static RepositoryPath child(RepositoryPath parent, String name) {
    // A child takes its parent's tag, so a whole subtree is browsed at the tag of the folder it
    // was opened from.
    return new RepositoryPath(parent, name, parent.tag);
  }

  /** The tag or branch the folder is browsed at; null for the head. */
  public String getTag() {
    return tag;
  }
}
