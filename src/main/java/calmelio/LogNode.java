package calmelio;

/**
 * A revision as the log window selects it.
 */
final class LogNode implements SelectionNode {
  private final RevisionItem item;
  private final String path;

  /** @param path the file's path relative to its working directory */
  LogNode(RevisionItem item, String path) {
    this.item = Assert.notNull(item);
    this.path = Assert.notNull(path);
  }

  @Override
  public Object getValue() {
    return item;
  }

  public RevisionItem getItem() {
    return item;
  }

  public String getRevision() {
    return item.getRevision();
  }

  /** The file's path relative to its working directory. */
  public String getFile() {
    return path;
  }
}
