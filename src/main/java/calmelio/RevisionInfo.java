package calmelio;

/**
 * The repository revision a command reported for a file.
 */
public final class RevisionInfo {
  private final String revision;

  public RevisionInfo(String revision) {
    // A reported revision is never null.
    this.revision = Assert.notNull(revision);
  }

  public String getRevision() {
    return revision;
  }
}
