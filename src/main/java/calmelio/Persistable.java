package calmelio;

/**
 * An object that stores itself in a settings file. The writer and reader hand out values by key;
 * the keys written by {@link #write} are the ones {@link #read} asks for.
 *
 * @see SettingsXml
 */
public interface Persistable {
  /**
   * Writes the state of this object under its keys.
   */
  void write(SettingsWriter writer) throws SettingsException;

  /**
   * Reads the state of this object. An instance made by its factory is read once; keys absent
   * from the file leave the defaults passed to the reader.
   */
  void read(SettingsReader reader) throws SettingsException;
}
