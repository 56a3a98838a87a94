/*
 * Creates a new GlobalSettings on each call and keeps the given registry as owner.
 */
package calmelio;

class GlobalStateSupplier implements SettingsFactory {
    final SettingsRegistry owner;

    GlobalStateSupplier(SettingsRegistry manager) {
        this.owner = manager;
    }

    @Override
    public Persistable create() {
        return new GlobalSettings();
    }
}
