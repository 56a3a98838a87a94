/*
 * Holds the general application preferences as plain fields with defaults, and persists them by
 * name through SettingsWriter and SettingsReader. write and read handle the embedded
 * SharedSettings first and then the keys in the same order. read passes each current value as the
 * default, so a key missing from the stored data leaves the field at its default. Two values are
 * derived on access: the output-line limit is clamped when returned, and the table column
 * selection is created lazily.
 */
package calmelio;

public final class GeneralSettings
  implements Persistable
{
  /**
   * Created once and never replaced, and GeneralPanel writes into this same object through
   * getSharedSettings.
   */
  private final SharedSettings sharedSettings = new SharedSettings();
  private boolean compareOnDoubleClick;
  private boolean openProjectInNewWindow;
  /**
   * Defaults to true, so getOpenProjectInNewWindowUnlessAsked returns null until the shortcut is
   * turned off.
   */
  private boolean openProjectAskDirectoryShortcut = true;
  private boolean askForClose;
  private TableUiSettings defaultFileTableColumnSelection;
  /**
   * The setter stores this number unclamped, and the getter applies the 10 to 5000 range.
   */
  private int maxCvsOutputLinesToKeep = 1000;
  private boolean showProjectStateForSelectedDirectory;
  private int numberOfProjectsInPopup = 20;
  private boolean nestInSystemTray = true;
  private FileSearchPatternType fileSearchPatternType = FileSearchPatternType.SECOND;

  public GeneralSettings()
  {
    super();
  }

  public boolean isCompareOnDoubleClick()
  {
    return this.compareOnDoubleClick;
  }

  public void setCompareOnDoubleClick(boolean compareOnDoubleClick)
  {
    this.compareOnDoubleClick = compareOnDoubleClick;
  }

  public boolean isOpenProjectInNewWindow()
  {
    return this.openProjectInNewWindow;
  }

  public void setOpenProjectInNewWindow(boolean openProjectInNewWindow)
  {
    this.openProjectInNewWindow = openProjectInNewWindow;
  }

  public boolean isOpenProjectAskDirectoryShortcut()
  {
    return this.openProjectAskDirectoryShortcut;
  }

  public void setOpenProjectAskDirectoryShortcut(boolean openProjectAskDirectoryShortcut)
  {
    this.openProjectAskDirectoryShortcut = openProjectAskDirectoryShortcut;
  }

  // null while the shortcut asks each time
  public Boolean getOpenProjectInNewWindowUnlessAsked()
  {
    // For example, with the ask flag false and the new-window flag true the result is
    // Boolean.TRUE. With the ask flag true the result is null, whatever the new-window flag holds.
    if (this.openProjectAskDirectoryShortcut)
      return null;
    else
      return this.openProjectInNewWindow;
  }

  public boolean isAskForClose()
  {
    return this.askForClose;
  }

  public void setAskForClose(boolean askForClose)
  {
    this.askForClose = askForClose;
  }

  public TableUiSettings getDefaultFileTableColumnSelection()
  {
    // Created on first access, so this getter never returns null. write reads the field itself,
    // though, and can pass null when this getter was never called.
    if (this.defaultFileTableColumnSelection == null)
      this.defaultFileTableColumnSelection = new TableUiSettings();
    return this.defaultFileTableColumnSelection;
  }

  public SharedSettings getSharedSettings()
  {
    return this.sharedSettings;
  }

  public int getMaxCvsOutputLinesToKeep()
  {
    // Uses MathUtil.clamp with bounds 10 and 5000, the same bounds as GeneralPanel's spinner. A
    // stored 20000 comes back as 5000, and a stored 3 comes back as 10.
    return MathUtil.clamp(10,this.maxCvsOutputLinesToKeep,5000);
  }

  public void setMaxCvsOutputLinesToKeep(int maxCvsOutputLinesToKeep)
  {
    this.maxCvsOutputLinesToKeep = maxCvsOutputLinesToKeep;
  }

  public boolean isShowProjectStateForSelectedDirectory()
  {
    return this.showProjectStateForSelectedDirectory;
  }

  public void setNestInSystemTray(boolean nestInSystemTray)
  {
    this.nestInSystemTray = nestInSystemTray;
  }

  public int getNumberOfProjectsInPopup()
  {
    // Returned as stored, with no range applied, unlike the output-line limit.
    return numberOfProjectsInPopup;
  }

  public void setNumberOfProjectsInPopup(int numberOfProjectsInPopup)
  {
    this.numberOfProjectsInPopup = numberOfProjectsInPopup;
  }

  public boolean isNestInSystemTray()
  {
    return this.nestInSystemTray;
  }

  public FileSearchPatternType getFileSearchPatternType()
  {
    return fileSearchPatternType;
  }

  public void setFileSearchPatternType(FileSearchPatternType fileSearchPatternType)
  {
    // Assert.notNull rejects a null type here, but read assigns the field directly and skips this
    // check.
    this.fileSearchPatternType = Assert.notNull(fileSearchPatternType);
  }

  @Override
  public void write(SettingsWriter writer)
    throws SettingsException
  {
    this.sharedSettings.write(writer);
    writer.writeBoolean("compareOnDoubleClick",this.compareOnDoubleClick);
    writer.writeBoolean("openProjectInNewWindow",this.openProjectInNewWindow);
    writer.writeBoolean("openProjectAskDirectoryShortcut",this.openProjectAskDirectoryShortcut);
    writer.writeBoolean("askForClose",this.askForClose);
    writer.writeObject("defaultFileTableColumnSelection",this.defaultFileTableColumnSelection);
    // The clamped value is written, so a number set out of range through the setter is stored
    // already limited.
    writer.writeInt("maxCvsOutputLinesToKeep",this.getMaxCvsOutputLinesToKeep());
    writer.writeBoolean("showProjectStateForSelectedDirectory",this.showProjectStateForSelectedDirectory);
    writer.writeInt("numberOfProjectsInPopup",this.numberOfProjectsInPopup);
    writer.writeBoolean("nestInSystemTray",this.nestInSystemTray);
    FileSearchPatternType.writeType(writer, "fileSearchPatternType", this.fileSearchPatternType);
  }

  @Override
  public void read(SettingsReader reader)
    throws SettingsException
  {
    this.sharedSettings.read(reader);
    this.setCompareOnDoubleClick(reader.readBoolean("compareOnDoubleClick",this.compareOnDoubleClick));
    this.setOpenProjectInNewWindow(reader.readBoolean("openProjectInNewWindow",this.openProjectInNewWindow));
    this.setOpenProjectAskDirectoryShortcut(reader.readBoolean("openProjectAskDirectoryShortcut",this.openProjectAskDirectoryShortcut));
    this.setAskForClose(reader.readBoolean("askForClose",this.askForClose));
    // The default is null, so a missing key leaves the field null. The getter then creates a fresh
    // TableUiSettings.
    this.defaultFileTableColumnSelection = (TableUiSettings) reader.readObject("defaultFileTableColumnSelection",(Persistable) null);
    // Goes through the setter, which keeps the raw number, and the clamp applies only when the
    // value is read out.
    this.setMaxCvsOutputLinesToKeep(reader.readInt("maxCvsOutputLinesToKeep",this.getMaxCvsOutputLinesToKeep()));
    this.showProjectStateForSelectedDirectory = reader.readBoolean("showProjectStateForSelectedDirectory",this.showProjectStateForSelectedDirectory);
    this.numberOfProjectsInPopup = reader.readInt("numberOfProjectsInPopup", this.numberOfProjectsInPopup);
    this.nestInSystemTray = reader.readBoolean("nestInSystemTray",this.nestInSystemTray);
    // The current type is the fallback when the key is absent.
    this.fileSearchPatternType = FileSearchPatternType.readType(reader, "fileSearchPatternType", this.fileSearchPatternType);
  }

  /** The same as {@link #getMaxCvsOutputLinesToKeep()}. */
  public int getMaxOutputLines()
  {
    return getMaxCvsOutputLinesToKeep();
  }

  /** The same as {@link #getOpenProjectInNewWindowUnlessAsked()}. */
  public Boolean getOpenInNewWindow()
  {
    return getOpenProjectInNewWindowUnlessAsked();
  }
}
