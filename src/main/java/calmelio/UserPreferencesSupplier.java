/*
 * Creates a new GeneralSettings on each call and keeps the given registry as owner.
 */
package calmelio;

class UserPreferencesSupplier implements SettingsFactory {
    final SettingsRegistry owner;

    UserPreferencesSupplier(SettingsRegistry manager) {
        this.owner = manager;
    }

    @Override
    public Persistable create() {
        return new GeneralSettings();
    }
}
