package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * A settings object together with the xml file it is kept in. Actions that change a setting save
 * the store right away.
 */
public final class SettingsStore {
  private static final Logger logger = LoggerFactory.getLogger("sm.preferences");

  private final Persistable settings;
  private final String rootName;
  private final SettingsRegistry registry;
  private final File file;

  /**
   * @param rootName the root element name of the file
   * @param registry knows the element names of settings and everything it contains
   */
  public SettingsStore(Persistable settings, String rootName, SettingsRegistry registry, File file) {
    this.settings = Assert.notNull(settings);
    this.rootName = Assert.notNull(rootName);
    this.registry = Assert.notNull(registry);
    this.file = Assert.notNull(file);
  }

  public File getFile() {
    return file;
  }

  /**
   * Writes the settings to the given file, UTF-8 encoded. A failure is logged, not thrown: a
   * setting that could not be saved stays in effect for this session.
   */
  public void save(File target) {
    try {
      // The file is replaced only after the whole text is written. A failure in serialize or write
      // leaves the old file as it was.
      SettingsXml.write(SettingsXml.serialize(settings, rootName, registry), target, "UTF-8");
    } catch (IOException e) {
      // Both failures are logged the same way, so a caller never sees an exception from save.
      logger.warn("Could not save settings to " + target, e);
    } catch (SettingsException e) {
      logger.warn("Could not save settings to " + target, e);
    }
  }
}
