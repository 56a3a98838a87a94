/*
 * Creates a new LogViewSettings on each call and keeps the given registry as owner.
 */
package calmelio;

class LogViewSettingsSupplier implements SettingsFactory {
    final SettingsRegistry owner;

    LogViewSettingsSupplier(SettingsRegistry manager) {
        this.owner = manager;
    }

    @Override
    public Persistable create() {
        return new LogViewSettings();
    }
}
