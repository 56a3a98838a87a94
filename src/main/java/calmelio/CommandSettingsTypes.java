/*
 * Builds a SettingsRegistry that maps the element names of four settings groups to their classes
 * and to factories that create new instances of them.
 */
package calmelio;

/**
 * Element names of the per-command settings groups in {@link GlobalSettings} that StartupOptions
 * does not register itself.
 */
final class CommandSettingsTypes {
  private CommandSettingsTypes() {
  }

  /**
   * Each call builds and returns a new registry, so callers never share one.
   */
  public static SettingsRegistry types() {
    SettingsRegistry registry = new SettingsRegistry();
    // Unlike the others, this factory is given the registry that is still being filled.
    registry.register("CompareSettings", CompareSettings.class, new CompareSettingsSupplier(registry));
    registry.register("ConflictSolverSettings", ConflictSolverSettings.class, new SettingsFactory() {
      @Override
      public Persistable create() {
        return new ConflictSolverSettings();
      }
    });
    registry.register("ExportBackupSettings", ExportBackupSettings.class, new SettingsFactory() {
      @Override
      public Persistable create() {
        return new ExportBackupSettings();
      }
    });
    registry.register("SyncOptions", SyncOptions.class, SyncOptions::new);
    return registry;
  }
}
