package calmelio;

/**
 * Filter of the project's file table: the table lists only the files whose names match the
 * wildcard pattern (* and ?); an empty pattern lists them all. Stored per project under
 * "fileTableFilterConfiguration" in {@link ProjectViewState}.
 */
public final class FileTableFilterConfig implements Persistable {
  private String pattern = "";

  public String getPattern() {
    return pattern;
  }

  public void setPattern(String pattern) {
    // Null is stored as "", so the pattern is never null.
    this.pattern = pattern == null ? "" : pattern;
  }

  /** Whether the table lists the file when a pattern is set. */
  public boolean accepts(FileEntry entry) {
    return new WildcardPattern(pattern).matches(entry.getName());
  }

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    writer.writeString("pattern", pattern);
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    // A missing "pattern" element keeps the current pattern.
    setPattern(reader.readString("pattern", pattern));
  }
}
