/*
 * Creates a new CvsSettings on each call and keeps the given registry as owner.
 */
package calmelio;

class SettingsSupplier implements SettingsFactory {

    final SettingsRegistry owner;

    SettingsSupplier(SettingsRegistry manager) {
        this.owner = manager;
    }

    @Override
    public Persistable create() {
        return new CvsSettings();
    }
}
