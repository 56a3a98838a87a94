package calmelio;

/**
 * An immutable slash separated path relative to a root, built from its parent and last name.
 * The root has no parent, an empty name and the path "".
 */
public class PathSegment {
  public static final PathSegment ROOT = new PathSegment(null, "");

  private final PathSegment parent;
  private final String name;
  private final String path;

  protected PathSegment(PathSegment parent, String name) {
    this.parent = parent;
    this.name = name;
    // Children of the root take the bare name, so no path has a leading '/'. For example, ROOT,
    // then "a", then "b" gives "a/b".
    this.path = parent == null || parent.parent == null ? name : parent.path + '/' + name;
  }

  /** The segment above, or null for the root. */
  public PathSegment getParent() {
    return parent;
  }

  public String getName() {
    return name;
  }

  /** The whole path from the root, e.g. "a/b/c"; "" for the root. */
  public String getPath() {
    return path;
  }

  public boolean isRoot() {
    return parent == null;
  }

  @Override
  public boolean equals(Object obj) {
    // The class must match exactly, so subclasses with the same path differ. The root flag is
    // compared because a non-root segment with an empty name also has the path "".
    return obj instanceof PathSegment && obj.getClass() == getClass() && ((PathSegment) obj).path.equals(path)
        && ((PathSegment) obj).isRoot() == isRoot();
  }

  @Override
  public int hashCode() {
    // Equal segments always have equal paths, so this matches equals.
    return path.hashCode();
  }

  @Override
  public String toString() {
    return path;
  }
}
