/*
 * Preferences page with two check boxes, one for refreshing after a project loads and one for
 * refreshing after tag or branch operations. getComponent binds both boxes to a new PanelContext
 * and stacks them in a single grow column. load and save copy the two flags between the boxes and
 * a RefreshSettings.
 */
package calmelio;

import javax.swing.JComponent;

final class RefreshPanel
  implements Page
{
  private final CheckBox refreshAfterLoading;
  private final CheckBox refreshAfterTagCheckBox;

  public RefreshPanel()
  {
    super();

    this.refreshAfterLoading = new CheckBox("Refresh after loading project");
    this.refreshAfterTagCheckBox = new CheckBox("Refresh after adding or removing a tag or creating a branch");
  }

  @Override
  public JComponent getComponent()
  {
    // Both boxes are bound on each getComponent call before finish, as on the other pages.
    PanelContext context = PanelContext.create();
    this.refreshAfterLoading.bind(context);
    this.refreshAfterTagCheckBox.bind(context);
    context.finish();

    FormBuilder builder = new FormBuilder();
    builder.addGrowColumn();
    builder.addRow();
    builder.addRowGap();
    // The two rows and the gap between them put the check boxes at rows 0 and 2.
    builder.addRow();

    builder.addComponent(this.refreshAfterLoading.getComponent(), 0, 0, 1, 1, true, true, true, false);
    builder.addComponent(this.refreshAfterTagCheckBox.getComponent(), 2, 0, 1, 1, true, true, true, false);
    return builder.build();
  }

  @Override
  public String getTitle()
  {
    return PreferencesTexts.getRemoteStateLabel();
  }

  public void load(RefreshSettings settings)
  {
    this.refreshAfterLoading.setSelected(settings.isRefreshAtProjectOpening());
    this.refreshAfterTagCheckBox.setSelected(settings.isRefreshAfterTag());
  }

  public void save(RefreshSettings settings)
  {
    settings.setRefreshAtProjectOpening(this.refreshAfterLoading.isSelected());
    settings.setRefreshAfterTag(this.refreshAfterTagCheckBox.isSelected());
  }
}
