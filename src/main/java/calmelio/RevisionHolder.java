package calmelio;

/**
 * Remembers, across sessions, the local state of the file last shown in the global text
 * component, so the component can show it again with its state.
 */
public final class RevisionHolder implements Persistable, StatusSource {
  private String path;
  private FileStatus status = FileStatus.UNCHANGED;

  /** The persisted element name of this class. */
  public static SettingsRegistry types() {
    SettingsRegistry registry = new SettingsRegistry();
    // The element name is what stored settings carry; renaming it stops old settings from being
    // read.
    registry.register("GlobalTextComponent", RevisionHolder.class, new SettingsFactory() {
      @Override
      public Persistable create() {
        return new RevisionHolder();
      }
    });
    return registry;
  }

  /** The shown file's state, as a status source. */
  public StatusSource getRevision() {
    // The holder itself is returned, so callers see every later setRevision.
    return this;
  }

  /** The shown file's path, null when none was shown. */
  public String getPath() {
    return path;
  }

  /** Records the file now shown and its local state. */
  public void setRevision(String path, FileStatus status) {
    this.path = path;
    // The status is never null; the path may be null.
    this.status = Assert.notNull(status);
  }

  @Override
  public FileStatus getStatus() {
    return status;
  }

  @Override
  public int getCode() {
    return status.getCode();
  }

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    // No path is written when none was shown; read then keeps the current path.
    if (path != null) {
      writer.writeString("path", path);
    }
    writer.writeString("status", status.name());
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    path = reader.readString("path", path);
    try {
      // The status is stored by enum constant name, so renaming a constant turns old settings into
      // a SettingsException.
      status = FileStatus.valueOf(reader.readString("status", status.name()));
    } catch (IllegalArgumentException e) {
      throw new SettingsException("Unknown file status in globalTextComponent");
    }
  }
}
