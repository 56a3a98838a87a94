package calmelio;

import java.util.Arrays;

/**
 * The SSH protocol version an SSH profile uses.
 */
public enum SshType {
  /** What the server offers (SSH 2). */
  DEFAULT,
  /** SSH protocol version 1, kept for old profiles; it cannot be connected with. */
  SSH1,
  SSH2;

  /**
   * Stored under the key and read back with read.
   */
  public static void write(SettingsWriter writer, String key, SshType type) {
    SettingsUtil.write(writer, key, type);
  }

  /** The stored type; <code>def</code> when none is stored. */
  public static SshType read(SettingsReader reader, String key, SshType def) throws SettingsException {
    // The allowed values are all constants of this enum.
    return SettingsUtil.read(reader, key, def, Arrays.asList(values()));
  }
}
