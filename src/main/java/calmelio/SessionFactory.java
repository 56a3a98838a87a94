package calmelio;

/**
 * A {@link SettingsFactory} under the name the menu settings factories implement.
 */
public interface SessionFactory extends SettingsFactory {
}
