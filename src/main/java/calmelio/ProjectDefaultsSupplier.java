package calmelio;

/**
 * A SettingsFactory for {@link CvsSettings}.
 */
class ProjectDefaultsSupplier implements SettingsFactory {

    final SettingsRegistry owner;


    /**
     * Standard constructor.
     */
    ProjectDefaultsSupplier(SettingsRegistry manager) {
        this.owner = manager;
    }


    /**
     * Implements the method constraint by the interface.
     */
    @Override
    public Persistable create() {
        // Each call returns a fresh ProjectDefaults instance.
        return new CvsSettings();
    }
}
