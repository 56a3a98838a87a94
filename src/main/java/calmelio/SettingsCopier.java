package calmelio;

/**
 * Copies settings objects by writing them and reading them back, so a copy can be edited without
 * touching the original.
 */
final class SettingsCopier {
  private SettingsCopier() {
  }

  /**
   * Returns a deep copy of settings made with the registry of context, which must know the class
   * of settings and of every object it stores.
   */
  static Persistable copy(Persistable settings, CopyContext context) {
    SettingsRegistry registry = context.getRegistry();
    try {
      // A round trip through XML gives a deep copy; objects shared within the original stay shared
      // within the copy.
      return SettingsXml.deserialize(SettingsXml.serialize(settings, "Copy", registry), registry, ReadOptions.defaults());
    } catch (SettingsException e) {
      // Settings that do not round-trip are treated as a caller error, hence the unchecked
      // exception.
      throw new IllegalArgumentException("Cannot copy " + settings, e);
    }
  }

  /**
   * Writes source and reads the values into target, for example to apply an edited copy to the
   * original.
   */
  static void copyInto(Persistable source, Persistable target, CopyContext context) throws SettingsException {
    SettingsRegistry registry = context.getRegistry();
    // Reads into the existing target, so references others hold to it stay valid.
    SettingsXml.deserializeInto(SettingsXml.serialize(source, "Copy", registry), target, registry, ReadOptions.defaults());
  }
}
