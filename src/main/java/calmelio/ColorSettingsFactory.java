/*
 * Settings factory that supplies a fresh ColorSettings whenever one is requested.
 */
package calmelio;

final class ColorSettingsFactory implements SettingsFactory
{
    @Override
    public Persistable create()
    {
        return new ColorSettings();
    }
}
