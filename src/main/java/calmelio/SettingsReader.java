package calmelio;

import java.util.List;

/**
 * Reads the values a {@link Persistable} stored with a {@link SettingsWriter}. Every method returns
 * the given default when the key is absent; a stored value that cannot be converted gives a
 * {@link SettingsException}.
 */
public interface SettingsReader {
  boolean readBoolean(String key, boolean defaultValue) throws SettingsException;

  int readInt(String key, int defaultValue) throws SettingsException;

  long readLong(String key, long defaultValue) throws SettingsException;

  String readString(String key, String defaultValue) throws SettingsException;

  /**
   * Returns a new object created by the factory registered for the stored element and read from
   * it, the object already read for the same reference, or the default when the key is absent or
   * its element is registered as ignored.
   */
  Persistable readObject(String key, Persistable defaultValue) throws SettingsException;

  /**
   * Adds the stored elements (strings and objects, in stored order) to the end of target. An
   * absent key leaves target unchanged; elements registered as ignored are skipped.
   */
  void readList(String key, List target) throws SettingsException;

  /**
   * Reads an object written with {@link SettingsWriter#writeRef}. Objects are shared by identity
   * within one file, so this returns the same instance as the list or key it was written in.
   */
  default Persistable readRef(String key, Persistable defaultValue) throws SettingsException {
    // Sharing by identity is the reader's job, so a reference reads like any other object.
    return readObject(key, defaultValue);
  }

  // The names the first settings classes read with.

  default boolean getBoolean(String key, boolean defaultValue) throws SettingsException {
    // The older names only forward to the read methods, so a change there reaches both names.
    return readBoolean(key, defaultValue);
  }

  default int getInt(String key, int defaultValue) throws SettingsException {
    return readInt(key, defaultValue);
  }

  default String getString(String key, String defaultValue) throws SettingsException {
    return readString(key, defaultValue);
  }

  default Persistable getObject(String key, Persistable defaultValue) throws SettingsException {
    return readObject(key, defaultValue);
  }

  /**
   * Two read overloads: a Persistable default reads an object, while a List target reads a list.
   */
  default Persistable read(String key, Persistable defaultValue) throws SettingsException {
    return readObject(key, defaultValue);
  }

  default void read(String key, List target) throws SettingsException {
    readList(key, target);
  }
}
