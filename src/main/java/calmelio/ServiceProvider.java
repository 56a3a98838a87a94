/*
 * Gives access to a command runner, source provider, compare options and log settings.
 */
package calmelio;

public interface ServiceProvider {

    CommandRunner getPrimaryService();

    SourceProvider getSourceProvider();

    CompareOptionsHolder getOptionsHolder();

    LogSettingsProvider getLogSettings();

}
