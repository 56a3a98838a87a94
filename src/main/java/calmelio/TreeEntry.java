package calmelio;

public abstract class TreeEntry implements FileTreeNode {
  private final EntryData entryData;
  /**
   * Null until addEntry sets it through setDirectory.
   */
  private AbstractDirectoryNode directory;

  protected TreeEntry(final EntryData entryData)
  {
    Assert.check(entryData);
    this.entryData = entryData;
  }

  @Override
  public final String getName() {
    // The name comes from EntryData and is what sorting and merging compare.
    return entryData.getName();
  }

  @Override
  public final AbstractDirectoryNode getTreeParent() {
    return directory;
  }

  public final void setDirectory(final AbstractDirectoryNode directory)
  {
    this.directory = directory;
  }

  public final EntryData getEntryData() {
    return entryData;
  }

  /**
   * Gets the info object associated with the owning directory node. If the node has no info, null is returned.
   *
   * @return Owner's info, which may be null.
   */
  public NodeInfo getInfo() {
    // Needs directory to be set first, otherwise this throws NullPointerException.
    return directory.getInfo();
  }
}
