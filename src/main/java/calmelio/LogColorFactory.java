package calmelio;

/**
 * Creates an empty LogColor when stored settings are read.
 */
final class LogColorFactory implements SettingsFactory
{
    @Override
    public Persistable create()
    {
        return new LogColor();
    }
}
