package calmelio;

import java.util.Arrays;

/**
 * The kind of host key an SSH connection asks the server for first.
 */
public enum PreferredPublicKey {
  /** The SSH library's own order. */
  DEFAULT(null),
  /**
   * The rsa-sha2 variants come before plain ssh-rsa, so the server is asked for them first.
   */
  RSA("rsa-sha2-512,rsa-sha2-256,ssh-rsa"),
  DSA("ssh-dss");

  private final String algorithms;

  /**
   * The algorithms are null only for DEFAULT.
   */
  PreferredPublicKey(String algorithms) {
    this.algorithms = algorithms;
  }

  /** The host key algorithms to put first (comma separated), null for the default order. */
  public String getAlgorithms() {
    return algorithms;
  }

  public static void write(SettingsWriter writer, String key, PreferredPublicKey value) {
    SettingsUtil.write(writer, key, value);
  }

  /** The stored value; <code>def</code> when none is stored. */
  public static PreferredPublicKey read(SettingsReader reader, String key, PreferredPublicKey def)
      throws SettingsException {
    // All constants are passed, so any of them can be read back.
    return SettingsUtil.read(reader, key, def, Arrays.asList(values()));
  }
}
