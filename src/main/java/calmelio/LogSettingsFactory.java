/*
 * Settings factory that supplies a fresh LogSettings whenever one is requested.
 */
package calmelio;

final class LogSettingsFactory implements SettingsFactory
{
    @Override
    public Persistable create()
    {
        return new LogSettings();
    }
}
