/*
 * Supplies the log view's view settings, its color settings and the store they are saved in.
 */
package calmelio;

public interface LogSettingsProvider
{
    LogViewSettings getViewSettings();
    ColorSettings getColorSettings();
    SettingsStore getSettingsStore();
}
