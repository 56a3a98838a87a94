/*
 * Persisted root of the log view settings, holding a ColorSettings created on first use. factories
 * returns the registry that maps the stored type names to the classes and factories for this
 * class, ColorSettings and LogColor, which a reader uses to rebuild them.
 */
package calmelio;

public final class LogSettings implements Persistable
{
    private ColorSettings colorSettings;

    public static SettingsRegistry factories()
    {
        final SettingsRegistry factories = new SettingsRegistry();
        factories.register("LogSettings", LogSettings.class, new LogSettingsFactory());
        factories.register("LogColorSettings", ColorSettings.class, new ColorSettingsFactory());
        factories.register("LogColor", LogColor.class, new LogColorFactory());
        return factories;
    }

    public ColorSettings getColorSettings()
    {
        if (colorSettings == null)
            colorSettings = new ColorSettings();
        return colorSettings;
    }

    @Override
    public void write(SettingsWriter destination) throws SettingsException
    {
        // Goes through the getter, so an untouched instance still writes default colors.
        destination.write("colorSettings", getColorSettings());
    }

    @Override
    public void read(SettingsReader source) throws SettingsException
    {
        // Stores null when the source has no entry; the getter then recreates the defaults on next
        // access.
        colorSettings = (ColorSettings)source.read("colorSettings", (Persistable)null);
    }
}
