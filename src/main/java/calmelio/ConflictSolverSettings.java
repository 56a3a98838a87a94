package calmelio;

/**
 * Settings group of the conflict solver. Stored in settings.xml under the element "ConflictSolverSettings". This version has no option in this group that
 * a dialog edits, so it writes no values and ignores stored ones; the class stays so that the
 * element keeps mapping to a type when older files are read.
 */
public final class ConflictSolverSettings implements Persistable {
  /**
   * write and read must stay in step: a value written here without being read back is lost when
   * the file is loaded.
   */
  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    // Nothing to store, see the class comment.
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    // Nothing to restore, see the class comment.
  }
}
