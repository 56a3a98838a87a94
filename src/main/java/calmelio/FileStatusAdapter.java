package calmelio;

/**
 * Adapt revision bound objects so they can be used as status source.
 */
public final class FileStatusAdapter
  implements StatusSource
{
  private final RevisionHolder source;

  /**
   * Create.
   *
   * @param source the revision bound object
   */
  public FileStatusAdapter(RevisionHolder source)
  {
    // A null source is rejected at construction, so the getters only fail if getRevision returns
    // null.
    this.source = Assert.notNull(source);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FileStatus getStatus()
  {
    return this.source.getRevision().getStatus();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getCode()
  {
    return this.source.getRevision().getCode();
  }
}
