package calmelio;

import javax.swing.JComponent;

/**
 * Startup preferences page with a policy choice and two checkboxes.
 */
final class StartupPanel implements Page
{
  private final ComboBox policyChoice = ComboBox.create("On Start-up", new LayoutSpec());
  private final CheckBox showAtStartupCheckBox;
  private final CheckBox removeObsoleteCheckBox;

  public StartupPanel()
  {
    // The combo lists the actions in reverse constant order.
    policyChoice.addItem(StartupAction.THIRD);
    policyChoice.addItem(StartupAction.SECOND);
    policyChoice.addItem(StartupAction.FIRST);
    showAtStartupCheckBox = new CheckBox(StartupDialogTexts.getShowAtStartupLabel());
    removeObsoleteCheckBox = new CheckBox(ObsoleteProjectsLabels.getLabel());
  }

  @Override
  public JComponent getComponent()
  {
    PanelContext context = PanelContext.create();
    policyChoice.addToContext(context);
    showAtStartupCheckBox.addToContext(context);
    removeObsoleteCheckBox.addToContext(context);
    context.apply();

    FormBuilder builder = new FormBuilder();
    builder.addColumn();
    builder.addColumnGap();
    builder.addRowStart();
    builder.addHeader(0, policyChoice.getComponent());
    builder.addRowBreak();
    builder.addSectionGap();
    builder.addRowSpacing();
    builder.addSectionGap();
    builder.addRowSpacing();
    // The combo spans two rows, which pushes the checkboxes down to rows 3 and 5.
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

  /**
   * The direction is reversed from the other panels: load writes the UI state into the options,
   * and save fills the UI from the options.
   */
  public void load(StartupOptions options)
  {
    options.setPolicy((StartupAction) policyChoice.getSelectedItem());
    // Going through setShowAtStartup can reset the stored last index when the product notes have
    // changed.
    options.getStartupSettings().setShowAtStartup(showAtStartupCheckBox.isSelected());
    options.setRemoveObsolete(removeObsoleteCheckBox.isSelected());
  }

  public void save(StartupOptions options)
  {
    policyChoice.setSelectedItem(options.getPolicy());
    showAtStartupCheckBox.setSelected(options.getStartupSettings().isShowAtStartup());
    removeObsoleteCheckBox.setSelected(options.isRemoveObsolete());
  }
}
