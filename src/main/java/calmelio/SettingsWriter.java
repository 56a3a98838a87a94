package calmelio;

import java.util.Collection;

/**
 * Stores the values of a {@link Persistable} under keys unique within that object. Null strings and
 * objects are not stored, so they read back as the reader's default. The methods throw no checked
 * exception: a {@link SettingsException} raised while writing a nested object reaches the caller
 * of {@link SettingsXml#serialize}.
 */
public interface SettingsWriter {
  void writeBoolean(String key, boolean value);

  void writeInt(String key, int value);

  void writeLong(String key, long value);

  void writeString(String key, String value);

  /**
   * Writes the object under the element name registered for its class. An object already written
   * to this file is stored as a reference to it, so it reads back as the same instance.
   */
  void writeObject(String key, Persistable value);

  /**
   * Writes the elements in iteration order; each must be a String or a {@link Persistable}.
   */
  void writeList(String key, Collection<?> values);

  /**
   * Writes an object that is also stored elsewhere in the file (for example in a list), keeping
   * the identity between the two.
   */
  default void writeRef(String key, Persistable value) {
    // Both places go through writeObject. The one written first holds the full element and later
    // ones become references.
    writeObject(key, value);
  }

  // The names the first settings classes write with.

  default void putBoolean(String key, boolean value) {
    // The put and write names only forward, so both spellings produce the same file format.
    writeBoolean(key, value);
  }

  default void putInt(String key, int value) {
    writeInt(key, value);
  }

  default void putString(String key, String value) {
    writeString(key, value);
  }

  default void putObject(String key, Persistable value) {
    writeObject(key, value);
  }

  default void write(String key, Persistable value) {
    writeObject(key, value);
  }
}
