/*
 * Wizard panel that combines the options of a StickyOptionsPanel with two check boxes, both ticked
 * at the start. refresh validates the options' input. applyOptions copies both boxes and the
 * options into CompareOptions. performCompare either compares against the revision of a single
 * item or resets the settings.
 */
package calmelio;

import javax.swing.JComponent;

final class ComparePanel extends ConfigurablePanel {
  private final StickyOptionsPanel model;
  private final CheckBox leftPanel;
  private final CheckBox rightPanel;
  private final JComponent panel;

  /**
   * leftPanel feeds setRecurseSubdirs and rightPanel feeds setFlag.
   */
  public ComparePanel(DialogHost gw) {
    super(ComparePanelStrings.title());
    this.model = new StickyOptionsPanel(gw);
    this.leftPanel = new CheckBox(CommitStrings.recurseSubdirsLabel());
    this.leftPanel.setSelected(true);
    this.rightPanel = new CheckBox(CommonStrings.label());
    this.rightPanel.setSelected(true);
    this.panel = buildPanel();
  }

  @Override
  public JComponent getComponent() {
    return this.panel;
  }

  @Override
  public void refresh(WizardPanel wizardPanel) throws ValidationException {
    this.model.validateInput();
  }

  public void applyOptions(CompareOptions options) {
    options.setRecurseSubdirs(this.leftPanel.isSelected());
    options.setFlag(this.rightPanel.isSelected());
    this.model.applyArguments(options);
  }

  private JComponent buildPanel() {
    PanelContext context = PanelContext.create();
    this.model.setChangeListener(context);
    this.leftPanel.bind(context);
    this.rightPanel.bind(context);
    context.validate();
    FormBuilder builder = new FormBuilder();
    builder.addMainColumn();
    builder.addGap();
    builder.spacing(10);
    builder.addGap();
    builder.addSection();
    builder.addGap();
    builder.addDivider();
    builder.addGap();
    // The description text is laid out at a width of 400 in the first content row, with the
    // options and the two boxes in the rows below it.
    builder.addEditor(TextBlock.create(ComparePanelStrings.description(), TextStyle.body(), 400), 0, 0);
    builder.addEditor(this.model.getBranchRevision(), 2, 0);
    builder.addEditor(this.leftPanel.getComponent(), 4, 0);
    builder.addEditor(this.rightPanel.getComponent(), 6, 0);
    return builder.build();
  }

  public void performCompare(CompareSession session, ComparableItem[] items, ActionContext context, ProgressMonitor monitor) {
    // Only a single item with a known revision leads to a compare. An empty array, several items
    // or a null revision all reset the settings instead; for example, two items are reset even if
    // both have revisions.
    if (items.length == 1 ) {
      Revision revision = items[0].getRevision();
      if(revision != null) {
        this.model.getSettings().performCompare(session, revision, context, monitor);
        return;
      }
    }

    this.model.getSettings().reset();
  }
}
