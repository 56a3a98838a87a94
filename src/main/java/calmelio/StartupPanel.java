/*
 * Start-up preferences page with a combo for the start-up action and check boxes for the tip
 * dialog and for removing obsolete projects. load copies the widget values into a StartupOptions,
 * including its nested tip-of-the-day settings. save copies those values back into the widgets.
 */
package calmelio;

import javax.swing.JComponent;

final class StartupPanel implements Page
{
  private final ComboBox policyChoice = ComboBox.create("On Start-up", new LayoutSpec());
  private final CheckBox showAtStartupCheckBox;
  private final CheckBox removeObsoleteCheckBox;

  public StartupPanel()
  {
    // The three actions are added in this order, and load casts the selected item back to
    // StartupAction.
    policyChoice.addItem(StartupAction.OPEN_LAST_PROJECT);
    policyChoice.addItem(StartupAction.SHOW_DIALOG);
    policyChoice.addItem(StartupAction.DO_NOTHING);
    showAtStartupCheckBox = new CheckBox(StartupDialogTexts.getShowAtStartupLabel());
    removeObsoleteCheckBox = new CheckBox(ObsoleteProjectsLabels.getLabel());
  }

  @Override
  public JComponent getComponent()
  {
    PanelContext context = PanelContext.create();
    policyChoice.bind(context);
    showAtStartupCheckBox.bind(context);
    removeObsoleteCheckBox.bind(context);
    context.finish();

    FormBuilder builder = new FormBuilder();
    builder.addColumn();
    builder.addColumnGap();
    builder.addColumn();
    builder.addRow();
    builder.addRowGap();
    // The second gap after row 0 puts the two check boxes at rows 3 and 5.
    builder.addRowGap();
    builder.addRow();
    builder.addRowGap();
    builder.addRow();
    builder.addEditorSpan(policyChoice, 0, 0, 2, 1);
    builder.addEditor(showAtStartupCheckBox, 3, 0);
    builder.addEditor(removeObsoleteCheckBox, 5, 0);
    return builder.build();
  }

  @Override
  public String getTitle()
  {
    return PreferencesTexts.getOnStartupLabel();
  }

  public void load(StartupOptions options)
  {
    options.setStartupMode((StartupAction) policyChoice.getSelectedItem());
    options.getTipOfTheDaySettings().setShowAtStartup(showAtStartupCheckBox.isSelected());
    options.setRemoveObsoleteProjects(removeObsoleteCheckBox.isSelected());
  }

  public void save(StartupOptions options)
  {
    policyChoice.setSelectedItem(options.getStartupMode());
    showAtStartupCheckBox.setSelected(options.getTipOfTheDaySettings().isShowAtStartup());
    removeObsoleteCheckBox.setSelected(options.isRemoveObsoleteProjects());
  }
}
