package calmelio;

/**
 * How a typed file name is matched against the files of a project: at the start of the name,
 * anywhere in the name, or as a wildcard pattern with * and ?. Stored as its index.
 */
public final class FileSearchPatternType {
  public static final FileSearchPatternType FIRST = new FileSearchPatternType(0, "Start of name");
  public static final FileSearchPatternType SECOND = new FileSearchPatternType(1, "Anywhere in name");
  public static final FileSearchPatternType THIRD = new FileSearchPatternType(2, "Wildcards (* and ?)");

  private final int index;
  private final String label;

  /**
   * Private, so the three constants are the only instances and may be compared by identity.
   */
  private FileSearchPatternType(int index, String label) {
    this.index = index;
    this.label = label;
  }

  /**
   * Reads the type stored under name; a stored index that matches no type is rejected.
   */
  public static FileSearchPatternType readType(SettingsReader reader, String name, FileSearchPatternType defaultValue)
      throws SettingsException {
    // A missing value gives the default's index.
    int value = reader.readInt(name, defaultValue.index);
    if (value == FIRST.index) {
      return FIRST;
    }
    if (value == SECOND.index) {
      return SECOND;
    }
    if (value == THIRD.index) {
      return THIRD;
    }
    // An unknown index fails the read rather than falling back to the default.
    throw new SettingsException("Invalid file search pattern type " + value);
  }

  public static void writeType(SettingsWriter writer, String name, FileSearchPatternType type) {
    // The index is stored, not the label, so the indexes must stay the same for existing settings
    // files.
    writer.writeInt(name, type.index);
  }

  /**
   * The label shown in the combo box.
   */
  @Override
  public String toString() {
    return label;
  }
}
