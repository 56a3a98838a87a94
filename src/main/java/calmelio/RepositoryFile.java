package calmelio;

/** A file node of the repository tree: a file in a repository folder. */
public final class RepositoryFile extends LabeledNode {
  private final RepositoryPath folder;
  private final String name;

  private RepositoryFile(RepositoryPath folder, String name) {
    super(name);
    this.folder = folder;
    this.name = name;
  }

  public static RepositoryFile create(RepositoryPath folder, String name) {
    return new RepositoryFile(Assert.notNull(folder), Assert.notNull(name));
  }

  /** The file's path below the repository root, e.g. "module/src/a.c". */
  @Override
  public String getLabel() {
    // A file in the root folder gets its bare name with no separator, e.g. "a.c" rather than
    // "/a.c".
    return folder.isRoot() ? name : folder.getPath() + '/' + name;
  }

  @Override
  public String getTitle() {
    return name;
  }

  @Override
  public Revision getRevision() {
    // A folder without a tag gives the file no revision, so this returns null.
    return folder.getTag() == null ? null : Revision.of(folder.getTag());
  }

  @Override
  public String toString() {
    return name;
  }
}
