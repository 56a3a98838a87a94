/*
 * Holds the program-wide preferences and moves them to and from settings.xml in the settings
 * directory. load reads and deserializes the file with the registry from buildRegistry, reports a
 * corrupt or missing file, and falls back to a new instance with default editors. saveSettings
 * serializes with a freshly built registry of the same kind and writes UTF-8. read and write use
 * the same string keys, so a key added to one side needs the other as well. Most nested settings
 * objects stay null until their getter creates a default or read fills them.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

/**
 * Global startup options that are persistent across program restarts. These
 * settings are stored as one xml file.
 *
 * @see SettingsXml
 */
public final class StartupOptions implements Persistable {
  private static final File settingsFile = SettingsDirectory.getFile("settings.xml");
  private static final Logger logger = LoggerFactory.getLogger("sm.preferences");

  /**
   * Loads settings from file. If they cannot be read, default settings are created.
   *
   * @param owners      passed on to the error reporting
   * @param cancelation not used here
   */
  public static StartupOptions load(Set owners, Cancelation cancelation) {
    StartupOptions options = null;
    try {
      // The cast expects a StartupOptions object back; buildRegistry ties that class to the
      // GlobalSettings name and GlobalSettingsFactory.
      options = (StartupOptions) SettingsXml.deserialize(SettingsXml.read(settingsFile), buildRegistry(), ReadOptions.defaults());
    } catch (SettingsException e) {
      // Both parse failures take the same quarantine path for the settings file, with the owners
      // passed along for reporting.
      ErrorReporter.quarantineCorruptFile(e, settingsFile, logger, owners);
    } catch (SettingsFormatException e) {
      ErrorReporter.quarantineCorruptFile(e, settingsFile, logger, owners);
    } catch (FileNotFoundException e) {
      // A missing file is only reported; the finally block then supplies defaults.
      ErrorReporter.reportMissingFile(e, settingsFile, logger);
    } finally {
      // options stays null after every caught failure, so this builds a new instance with default
      // editors. A file that loaded keeps its own editor list and gets no defaults added.
      if (options == null) {
        options = new StartupOptions();
        options.getEditorList().addDefaults();
      }
      // This runs for loaded and new options alike; getDirectoryCommand creates the settings first
      // if the file held none.
      options.getDirectoryCommand().ensureDefaults();
    }
    return options;
  }

  /**
   * Constructs a registry of all persistable classes that the SettingsReader and SettingsWriter classes know.
   */
  public static SettingsRegistry buildRegistry() {
    SettingsRegistry registry = new SettingsRegistry();
    registry.include(UpdateCheckSettings.createDescriptor());
    // The string names, not the Java class names, are what the registry pairs with each type: for
    // example "UISettings" maps to GeneralSettings, and "RemoteStateSettings" maps to
    // RefreshSettings.
    registry.register("ActionSettings", GlobalSettings.class, new ActionSettingsFactory());
    registry.register("AddSettings", AddSettings.class, new AddSettingsFactory());
    registry.register("Bounds", BoundsSettings.class, new BoundsFactory());
    registry.register("ChangeReportSettings", ChangeReportSettings.class, new ChangeReportSettingsFactory());
    registry.register("CheckoutSettings", CheckoutSettings.class, new CheckoutSettingsFactory());
    registry.register("CommitSettings", CommitSettings.class, new CommitSettingsFactory());
    registry.register("ConnectionSettings", ConnectionSettings.class, new ConnectionSettingsFactory());
    registry.register("GlobalSettings", StartupOptions.class, new GlobalSettingsFactory());
    registry.register("OpenOptions", OpenOptions.class, OpenOptions::new);
    registry.register("HelpConfiguration", HelpConfiguration.class, new HelpConfigurationFactory());
    registry.register("ProjectSettings", CvsSettings.class, new ProjectSettingsFactory());
    registry.register("CvsProxySettings", ProxySettings.class, new CvsProxySettingsFactory());
    registry.register("RefreshSettings", RefreshPreferences.class, new RefreshSettingsFactory());
    registry.register("RemoteStateSettings", RefreshSettings.class, new RemoteStateSettingsFactory());
    registry.register("TipOfTheDaySettings", StartupSettings.class, new TipOfTheDaySettingsFactory());
    registry.register("UISettings", GeneralSettings.class, new GeneralSettingsFactory());
    registry.register("UserManagerSettings", UserManagerSettings.class, new UserManagerSettingsFactory());
    registry.register("WindowBounds", WindowSettings.class, new WindowBoundsFactory());
    registry.include(BaseSettingsTypes.types());
    registry.include(DirectoryCommandSettings.types());
    registry.include(ToolSettingsTypes.types());
    registry.include(RevisionHolder.types());
    registry.include(TextViewSettings.createRegistry());
    registry.include(ViewSettingsTypes.types());
    registry.include(CommandSettingsTypes.types());
    registry.include(FileSettingsTypes.types());
    registry.include(LogSettings.factories());
    registry.ignore("ConnectionTypeNames");
    registry.ignore("FmiSettings");
    registry.ignore("BuiltInCompareSettings");
    registry.ignore("TableColumnSorting");
    registry.ignore("EditUneditSettings");
    registry.ignore("ScTextSettings");
    // ProxySettings.class is already tied to CvsProxySettings above; this call passes null for the
    // class, so the ProxySettings name gets only a factory.
    registry.register("ProxySettings", null, new ProxySettingsFactory());
    return registry;
  }

  private final EditorList editorList = new EditorList();
  /**
   * A new instance, or a file without the key, starts in the SHOW_DIALOG mode.
   */
  private StartupAction startupMode = StartupAction.SHOW_DIALOG;
  private boolean removeObsoleteProjects;
  /** How many recent projects are offered (1..16); edited on the Projects preferences page. */
  private int recentProjectCount = 8;
  /**
   * The settings objects from here on, except nextRemindAt, start null. Their getters create a
   * default on first use, and read may set them back to null.
   */
  private DirectoryCommandSettings directoryCommand;
  private RevisionHolder globalTextComponent;
  private TextViewSettings defaultTextView;
  private GlobalSettings actionSettings;
  private StartupSettings tipOfTheDaySettings;
  private WindowSettings windowBounds;
  private GeneralSettings uiSettings;
  /**
   * Milliseconds since the epoch, as postponeReminder sets it; 0 until it is set or read.
   */
  private long nextRemindAt;
  private CvsSettings projectSettings;
  private ConnectionSettings connectionSettings;
  private UpdateCheckSettings updateCheck;
  private OpenOptions openOptions;

  /**
   * Returns the editor list.
   */
  public EditorList getEditorList() {
    return editorList;
  }

  /**
   * Returns the startup mode.
   */
  public StartupAction getStartupMode() {
    return startupMode;
  }

  /**
   * Sets the startup mode.
   */
  public void setStartupMode(StartupAction startupMode) {
    Assert.check(startupMode);
    this.startupMode = startupMode;
  }

  /**
   * Returns if we should remove obsolete projects from the projects list.
   */
  public boolean isRemoveObsoleteProjects() {
    return removeObsoleteProjects;
  }

  /**
   * Controls whether we should remove obsolete projects from the projects list.
   */
  public void setRemoveObsoleteProjects(boolean removeObsoleteProjects) {
    this.removeObsoleteProjects = removeObsoleteProjects;
  }

  public int getRecentProjectCount() {
    return recentProjectCount;
  }

  /**
   * Sets how many recent projects are offered, moved into 1..16.
   */
  public void setRecentProjectCount(int recentProjectCount) {
    // Clamps to 1..16: 0 becomes 1, 20 becomes 16, and 8 stays 8.
    this.recentProjectCount = Math.max(1, Math.min(16, recentProjectCount));
  }

  public DirectoryCommandSettings getDirectoryCommand() {
    // This getter and the ones like it below create a default object on first call, so they never
    // return null; later calls return that same object.
    if (directoryCommand == null) {
      directoryCommand = new DirectoryCommandSettings();
    }
    return directoryCommand;
  }

  public RevisionHolder getGlobalTextComponent() {
    if (globalTextComponent == null) {
      globalTextComponent = new RevisionHolder();
    }
    return globalTextComponent;
  }

  public TextViewSettings getDefaultTextView() {
    if (defaultTextView == null) {
      defaultTextView = new TextViewSettings();
    }
    return defaultTextView;
  }

  public GlobalSettings getActionSettings() {
    if (actionSettings == null) {
      actionSettings = new GlobalSettings();
    }
    return actionSettings;
  }

  public StartupSettings getTipOfTheDaySettings() {
    if (tipOfTheDaySettings == null) {
      tipOfTheDaySettings = new StartupSettings();
    }
    return tipOfTheDaySettings;
  }

  public WindowSettings getWindowBounds() {
    if (windowBounds == null) {
      windowBounds = new WindowSettings();
    }
    return windowBounds;
  }

  public GeneralSettings getUiSettings() {
    if (uiSettings == null) {
      uiSettings = new GeneralSettings();
    }
    return uiSettings;
  }

  /** The same as {@link #getUiSettings()}: the general settings of the user interface. */
  public GeneralSettings getGeneralSettings() {
    return getUiSettings();
  }

  public CvsSettings getProjectSettings() {
    if (projectSettings == null) {
      projectSettings = new CvsSettings();
    }
    return projectSettings;
  }

  public ConnectionSettings getConnectionSettings() {
    if (connectionSettings == null) {
      connectionSettings = new ConnectionSettings();
    }
    return connectionSettings;
  }

  public UpdateCheckSettings getUpdateCheck() {
    if (updateCheck == null) {
      updateCheck = new UpdateCheckSettings();
    }
    return updateCheck;
  }

  public OpenOptions getOpenOptions() {
    if (openOptions == null) {
      openOptions = new OpenOptions();
    }
    return openOptions;
  }

  /**
   * Writes all settings to file.
   */
  public void saveSettings() {
    try {
      // The registry is rebuilt on each save. The object is serialized under the name Preferences.
      SettingsXml.write(SettingsXml.serialize(this, "Preferences", buildRegistry()), settingsFile, "UTF-8");
    } catch (IOException e) {
      // Neither checked exception leaves this method; each is handed to Assert.check instead.
      Assert.check(e);
    } catch (SettingsException e) {
      Assert.check(e);
    }
  }

  /**
   * Postpones the next reminder by one day.
   */
  public void postponeReminder() {
    // 1000 * 60 * 60 * 24 is 86,400,000 ms, one day, which fits an int before it is widened and
    // added to the current time.
    nextRemindAt = System.currentTimeMillis() + (1000 * 60 * 60 * 24);
  }

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    // Keys here must match the ones read uses. The getters make sure that a default object is
    // written when none was created.
    writer.writeObject("tipOfTheDaySettings", getTipOfTheDaySettings());
    writer.writeInt("showProjectManagerOnStartupMode", startupMode.getCode());
    writer.writeBoolean("removeObsoleteProjects", removeObsoleteProjects);
    writer.writeInt("recentProjectCount", recentProjectCount);
    writer.writeList("editorList", editorList.getEntries());
    writer.writeObject("directoryCommand", getDirectoryCommand());
    writer.writeObject("actionSettings", getActionSettings());
    writer.writeObject("uiSettings", getUiSettings());
    writer.writeObject("windowBounds", getWindowBounds());
    writer.writeLong("nextRemindAt", nextRemindAt);
    writer.writeObject("defaultProjectSettings", getProjectSettings());
    writer.writeObject("connectionSettings", getConnectionSettings());
    // Unlike its neighbours, this passes the field itself, so the write does not create an
    // UpdateCheckSettings.
    writer.writeObject("updateCheck", updateCheck);
    writer.writeObject("openOptions", getOpenOptions());
    writer.writeObject("globalTextComponent", getGlobalTextComponent());
    writer.writeObject("defaultTextView", getDefaultTextView());
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    // readObject defaults to null here, so a missing key leaves the field null and its getter
    // later builds a default.
    tipOfTheDaySettings = (StartupSettings) reader.readObject("tipOfTheDaySettings", (Persistable) null);
    // An absent key keeps the current mode.
    setStartupMode(StartupAction.fromCode(reader.readInt("showProjectManagerOnStartupMode", startupMode.getCode())));
    // The current value is the default, so an absent key leaves the flag as it was.
    setRemoveObsoleteProjects(reader.readBoolean("removeObsoleteProjects", removeObsoleteProjects));
    // Going through the setter clamps a stored value: 40 is read back as 16.
    setRecentProjectCount(reader.readInt("recentProjectCount", recentProjectCount));
    // The stored entries are read into the existing editor list's entries, which is why editorList
    // is final and never replaced.
    reader.readList("editorList", editorList.getEntries());
    directoryCommand = (DirectoryCommandSettings) reader.readObject("directoryCommand", (Persistable) null);
    actionSettings = (GlobalSettings) reader.readObject("actionSettings", (Persistable) null);
    uiSettings = (GeneralSettings) reader.readObject("uiSettings", (Persistable) null);
    windowBounds = (WindowSettings) reader.readObject("windowBounds", (Persistable) null);
    nextRemindAt = reader.readLong("nextRemindAt", nextRemindAt);
    projectSettings = (CvsSettings) reader.readObject("defaultProjectSettings", (Persistable) null);
    connectionSettings = (ConnectionSettings) reader.readObject("connectionSettings", (Persistable) null);
    updateCheck = (UpdateCheckSettings) reader.readObject("updateCheck", (Persistable) null);
    openOptions = (OpenOptions) reader.readObject("openOptions", (Persistable) null);
    globalTextComponent = (RevisionHolder) reader.readObject("globalTextComponent", (Persistable) null);
    defaultTextView = (TextViewSettings) reader.readObject("defaultTextView", (Persistable) null);
  }
}
