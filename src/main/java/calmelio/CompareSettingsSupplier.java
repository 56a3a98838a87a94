/*
 * Creates a new CompareSettings on each call and keeps the given registry as owner.
 */
package calmelio;

class CompareSettingsSupplier implements SettingsFactory {
    final SettingsRegistry owner;

    CompareSettingsSupplier(SettingsRegistry manager) {
        this.owner = manager;
    }

    @Override
    public Persistable create() {
        return new CompareSettings();
    }
}
