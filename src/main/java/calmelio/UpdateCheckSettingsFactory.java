package calmelio;

/**
 * Factory for update check settings.
 */
final class UpdateCheckSettingsFactory implements SettingsFactory {
    /**
     * Creates a blank instance for the settings reader to fill in.
     */
    @Override
    public Persistable create() {
        return new UpdateCheckSettings();
    }
}
