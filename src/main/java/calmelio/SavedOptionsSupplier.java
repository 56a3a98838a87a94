/*
 * Creates a new StartupOptions on each call and keeps the given registry as owner.
 */
package calmelio;

class SavedOptionsSupplier implements SettingsFactory {
    final SettingsRegistry owner;

    SavedOptionsSupplier(SettingsRegistry manager) {
        this.owner = manager;
    }

    @Override
    public Persistable create() {
        return new StartupOptions();
    }
}
