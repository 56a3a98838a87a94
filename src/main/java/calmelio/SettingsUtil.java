package calmelio;

import java.util.Date;
import java.util.List;

/**
 * Stores dates and enum constants, which the writer has no methods for. Null values are not
 * stored, so they read back as the default.
 */
final class SettingsUtil {
  private SettingsUtil() {
  }

  /**
   * Stores the date as milliseconds since the epoch.
   */
  static void write(SettingsWriter writer, String key, Date date) {
    if (date != null) {
      // A null date writes nothing, so the key is absent on reading.
      writer.writeLong(key, date.getTime());
    }
  }

  static Date read(SettingsReader reader, String key, Date defaultValue) throws SettingsException {
    // Read as text first, since a long has no value that could stand for "absent".
    if (reader.readString(key, null) == null) {
      return defaultValue;
    }
    // The key is known to be present here, so the default 0 is never returned.
    return new Date(reader.readLong(key, 0));
  }

  /**
   * Stores the constant by name.
   */
  static void write(SettingsWriter writer, String key, Enum<?> value) {
    if (value != null) {
      // Stored by name, so renaming a constant makes files holding the old name fail to read.
      writer.writeString(key, value.name());
    }
  }

  /**
   * Reads a constant stored by name; names other than those of choices are rejected.
   */
  static <T extends Enum<T>> T read(SettingsReader reader, String key, T defaultValue, List<T> choices)
      throws SettingsException {
    String name = reader.readString(key, null);
    if (name == null) {
      return defaultValue;
    }
    // Only the listed choices are accepted, even if the enum has more constants.
    for (T choice : choices) {
      if (choice.name().equals(name)) {
        return choice;
      }
    }
    // An unknown name fails the read instead of falling back to the default.
    throw new SettingsException("Key " + key + " holds unexpected value " + name);
  }
}
