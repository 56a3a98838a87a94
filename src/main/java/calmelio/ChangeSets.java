package calmelio;

/**
 * View state of the project's change sets. Stored per project under "changeSets" in {@link ProjectViewState}. This version has no view that
 * edits it, so it writes no values and ignores stored ones; the class stays so that the element
 * keeps mapping to a type when older project files are read.
 */
public final class ChangeSets implements Persistable {
  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    // Nothing to store, see the class comment.
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    // Nothing to restore, see the class comment.
  }
}
