package calmelio;

/**
 * The position of a file or directory in the working-copy tree, as a path relative to the
 * project root; used as a key for status results of that position.
 */
public final class Revision extends PathSegment {
  public static final Revision ROOT = new Revision(null, "");

  private Revision(Revision parent, String name) {
    super(parent, name);
  }

  /** The child named name below parent. */
  public static Revision of(Revision parent, String name) {
    Assert.notNull(parent);
    // The cast selects the Object overload of Assert.notNull.
    Assert.notNull((Object) name);
    return new Revision(parent, name);
  }

  /** Same as {@link #of(Revision, String)}. */
  public static Revision child(Revision parent, String name) {
    return of(parent, name);
  }

  /** Parses a relative path like "a/b/c". */
  public static Revision of(String path) {
    Revision result = ROOT;
    // Empty names from leading, trailing or doubled slashes are dropped, so "/a//b/" gives a/b and
    // "" gives ROOT.
    for (String name : path.split("/")) {
      if (name.length() > 0) {
        result = new Revision(result, name);
      }
    }
    return result;
  }

  @Override
  public Revision getParent() {
    // Every parent of a Revision is a Revision, since the constructors take only Revision parents.
    return (Revision) super.getParent();
  }
}
