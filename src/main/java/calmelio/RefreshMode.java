package calmelio;

import java.util.Arrays;

/**
 * How the history is brought up to date when it is shown: only the entries that are new on the
 * server, all entries again, or not at all (the cached entries). Stored by name.
 */
public enum RefreshMode {
  /**
   * Modes are stored by name, so renaming a constant makes read throw on stored values.
   */
  INCREMENTAL("Fetch new entries"),
  FULL("Fetch all entries again"),
  NONE("Use the cached entries");

  /** The mode of fresh filter options. */
  public static final RefreshMode DEFAULT = INCREMENTAL;

  private final String label;

  RefreshMode(String label) {
    this.label = label;
  }

  public static void write(SettingsWriter writer, String key, RefreshMode mode) {
    SettingsUtil.write(writer, key, mode);
  }

  /**
   * Reads the mode stored under key; an absent key gives defaultValue, an unknown name throws.
   */
  public static RefreshMode read(SettingsReader reader, String key, RefreshMode defaultValue) throws SettingsException {
    return SettingsUtil.read(reader, key, defaultValue, Arrays.asList(values()));
  }

  @Override
  public String toString() {
    // The label is the button text. Storage uses the constant's name, not this label.
    return label;
  }
}
