/*
 * Builds the general preferences page from a double-click radio choice, two number spinners, a
 * file-name-match combo, an optional system-tray check box and a time-format sub-panel, laid out
 * with FormBuilder. getComponent binds every editor to a fresh PanelContext before it builds the
 * form. load copies the widget values into a GeneralSettings, and save copies a GeneralSettings
 * back into the widgets. Each of them hands the shared part to the time-format panel. The tray
 * check box exists only when tray support is available and the platform is not headless, and every
 * use of it checks for null.
 */
package calmelio;

import javax.swing.JComponent;

final class GeneralPanel
  implements Page
{
  private final RadioGroup compareOnDoubleClickChoice = RadioGroup.create("When a file is double-clicked",
                                                                          "Open the file",
                                                                          "Compare the file",
                                                                          false);
  /**
   * The bounds 10 and 5000 match the bounds GeneralSettings applies when it returns this limit, so
   * a value shown here comes back unchanged.
   */
  private final NumberSpinner maxLinesSpinner = NumberSpinner.create("Limit the CVS Output Console to",
                                                                                       "Lines",
                                                                                       10,
                                                                                       5000);
  /**
   * The bounds are 10 to 50. GeneralSettings applies no range to this number, so this spinner is
   * the only place the range is kept.
   */
  private final NumberSpinner popupCountSpinner = NumberSpinner.create("Display up to",
                                                                                         "Projects in the Project Pop-Up",
                                                                                         10,
                                                                                         50);
  private final ComboBox fileSearchCombo = ComboBox.create("File Name Matches", new LayoutSpec());
  private final CheckBox trayCheckBox;
  private final TimeFormatPanel timeFormatPanel;

  public GeneralPanel()
  {
    // The three pattern types are added in this fixed order, which is the order the combo shows
    // them in. load casts the selected item back to FileSearchPatternType.
    fileSearchCombo.addItem(FileSearchPatternType.FIRST);
    fileSearchCombo.addItem(FileSearchPatternType.SECOND);
    fileSearchCombo.addItem(FileSearchPatternType.THIRD);
    timeFormatPanel = new TimeFormatPanel();
    // Left null when the system tray is unsupported or the platform is headless. getComponent,
    // load and save then skip the tray setting, so the nestInSystemTray value already in
    // GeneralSettings stays as it was.
    trayCheckBox = (TraySupport.isSupported() && !Platform.isHeadless()) ? new CheckBox("Show icon in System Tray (requires application restart)") : null;
  }

  @Override
  public JComponent getComponent()
  {
    // A new context is created on each call, and every editor, including the time-format panel, is
    // bound to it before finish is called.
    PanelContext context = PanelContext.create();
    this.compareOnDoubleClickChoice.bind(context);
    this.maxLinesSpinner.bind(context);
    this.popupCountSpinner.bind(context);
    this.fileSearchCombo.bind(context);
    if (this.trayCheckBox != null)
    {
      this.trayCheckBox.bind(context);
    }
    timeFormatPanel.bind(context);
    context.finish();

    JComponent timeFormatComponent = timeFormatPanel.createPanel("Note: Changes to these time format settings only apply to new opened windows.");
    // The two layouts differ only in the tray row. Without the check box there are five rows, at
    // 0, 2, 4, 6 and 8. With it there are six, and the time-format panel moves from row 8 to row
    // 10.
    if (this.trayCheckBox == null)
    {
      FormBuilder builder = new FormBuilder();
      builder.addColumn();
      builder.addColumnGap();
      builder.addGrowColumn();
      builder.addRow();
      builder.addRowGap();
      builder.addRow();
      builder.addRowGap();
      builder.addRow();
      builder.addRowGap();
      builder.addRow();
      builder.addRowGap();
      builder.addRow();

      // Rows use even indices because each addRowGap takes the odd index between two rows.
      builder.addComponent(createRadioPanel(this.compareOnDoubleClickChoice), 0, 0, 1, 3, true, true, true, false);
      builder.addEditor(this.maxLinesSpinner, 2, 0);
      builder.addComponent(FormBuilder.createRowPanel(this.popupCountSpinner), 4, 0, 1, 3);
      builder.addEditor(this.fileSearchCombo, 6, 0);
      builder.addComponent(timeFormatComponent, 8, 0, 1, 3, true, true, true, false);
      return builder.build();
    }
    else
    {
      FormBuilder builder = new FormBuilder();
      builder.addColumn();
      builder.addColumnGap();
      builder.addGrowColumn();
      builder.addRow();
      builder.addRowGap();
      builder.addRow();
      builder.addRowGap();
      builder.addRow();
      builder.addRowGap();
      builder.addRow();
      builder.addRowGap();
      builder.addRow();
      builder.addRowGap();
      builder.addRow();

      builder.addComponent(createRadioPanel(this.compareOnDoubleClickChoice), 0, 0, 1, 3, true, true, true, false);
      builder.addEditor(this.maxLinesSpinner, 2, 0);
      builder.addComponent(FormBuilder.createRowPanel(this.popupCountSpinner), 4, 0, 1, 3);
      builder.addEditor(this.fileSearchCombo, 6, 0);
      builder.addComponent(this.trayCheckBox.getComponent(), 8, 0, 1, 3, true, true, true, false);
      builder.addComponent(timeFormatComponent, 10, 0, 1, 3, true, true, true, false);
      return builder.build();
    }
  }

  @Override
  public String getTitle()
  {
    return PreferencesTexts.getUserInterfaceLabel();
  }

  /**
   * Copies the widget values into the given settings, in the direction panel to settings. The cast
   * of the combo item relies on the constructor adding only FileSearchPatternType values, and the
   * setter rejects null.
   */
  public void load(GeneralSettings settings)
    throws ValidationException
  {
    // Typed numbers out of range are refused before anything is stored.
    this.maxLinesSpinner.commit();
    this.popupCountSpinner.commit();
    settings.setCompareOnDoubleClick(this.compareOnDoubleClickChoice.isSelected());
    settings.setMaxCvsOutputLinesToKeep(this.maxLinesSpinner.getValue());
    settings.setNumberOfProjectsInPopup(this.popupCountSpinner.getValue());
    settings.setFileSearchPatternType((FileSearchPatternType) this.fileSearchCombo.getSelectedItem());
    if (this.trayCheckBox != null)
    {
      settings.setNestInSystemTray(this.trayCheckBox.isSelected());
    }
    // Writes into the SharedSettings object that settings holds in a final field, so the change
    // lands in settings itself.
    timeFormatPanel.save(settings.getSharedSettings());
  }

  /**
   * Fills the widgets from the settings, the reverse of load. The tray flag is shown only when the
   * check box exists.
   */
  public void save(GeneralSettings settings)
  {
    this.compareOnDoubleClickChoice.setSelected(settings.isCompareOnDoubleClick());
    this.maxLinesSpinner.setValue(settings.getMaxCvsOutputLinesToKeep());
    this.popupCountSpinner.setValue(settings.getNumberOfProjectsInPopup());
    this.fileSearchCombo.setSelectedItem(settings.getFileSearchPatternType());
    if (this.trayCheckBox != null)
    {
      this.trayCheckBox.setSelected(settings.isNestInSystemTray());
    }
    timeFormatPanel.load(settings.getSharedSettings());
  }

  /**
   * Builds the radio block. The leading column gap, four layout gaps wide, indents the buttons.
   * The group label sits on row 0, and the buttons sit on row 2 in the grow column, which is
   * column 1.
   */
  private JComponent createRadioPanel(RadioGroup radioGroup)
  {
    FormBuilder builder = new FormBuilder();
    builder.addColumnGap(LayoutSettings.current().gap() * 4);
    builder.addGrowColumn();
    builder.addRow();
    builder.addRowGap();
    builder.addRow();
    builder.addComponent(radioGroup.getLabel(), 0, 0, 1, 2);

    builder.addComponent(radioGroup.getComponent(), 2, 1);
    return builder.build();
  }
}
