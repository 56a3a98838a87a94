/*
 * Dialog panel that picks what the local file is compared with: the latest revision, the same
 * revision as the working copy, or another one given by date, revision or tag through a
 * CompareModeSelector. The three radio buttons share one ButtonGroup and report to handle, which
 * enables the selector only while the third button is chosen. performCheck runs before the panel
 * is shown; it picks the default choice and refreshes the tag list. After confirmation, apply
 * writes the choice into a CompareEntry.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

final class CompareModePanel extends DialogPanelBase implements EventHandler {
  private final CompareModeSelector selector;
  private final RadioButton latestButton;
  private final RadioButton sameButton;
  private final RadioButton otherButton;

  public CompareModePanel(DialogHost host) {
    super(new DefaultErrorHandler(host));
    selector = new CompareModeSelector(host);
    setTitle(CompareStrings.getCompareText());
    getTitleLabel().setText(CompareStrings.getCompareButtonText());
    ButtonGroup group = new ButtonGroup();
    latestButton = new RadioButton(CompareStrings.getLatestRevisionText(), group);
    sameButton = new RadioButton(CompareStrings.getSameRevisionText(), group);
    otherButton = new RadioButton(CompareStrings.getOtherSpecifiedText(), group);
    latestButton.bindHandler(this);
    sameButton.bindHandler(this);
    otherButton.bindHandler(this);
    setSelected(sameButton);
  }

  @Override
  protected JComponent buildPanel() {
    PanelContext context = PanelContext.create();
    latestButton.bind(context);
    sameButton.bind(context);
    otherButton.bind(context);
    selector.bind( context );
    context.finish();
    FormBuilder builder = new FormBuilder();
    builder.addColumn();
    builder.addColumnGap();
    builder.addColumn();
    builder.addColumnGap();
    builder.addGrowColumn();
    builder.addRow();
    builder.addRowGap();
    builder.addRow();
    builder.addRowGap();
    builder.addRow();
    builder.addRowGap(LayoutSettings.current().gap());
    builder.addRow();
    builder.addRowGap(LayoutSettings.current().gap());
    builder.addRow();
    // Gap columns and gap rows count as cells, so the content columns are 0, 2 and 4 and the
    // content rows are 0 to 8 in steps of 2. A span of 5 therefore covers the full width.
    builder.addComponent(new JLabel(CompareStrings.getCompareLocalFileWithText()), 0, 0, 1, 5);
    builder.addComponent(latestButton.getComponent(), 2, 0, 1, 5);
    builder.addComponent(sameButton.getComponent(), 4, 0, 1, 5);
    builder.addComponent(otherButton.getComponent(), 6, 0);
    builder.addComponent(selector.getChoiceView().getComponent(), 6, 2);
    // The fields of the three ways lie in one cell; only the chosen one is visible.
    builder.addComponent(selector.getDateView().getField().getField(), 6, 4, 1, 1, true, false, true, false);
    builder.addComponent(selector.getRevisionView().getField().getField(), 6, 4, 1, 1, true, false, true, false);
    builder.addComponent(selector.getTagView().getField().getField(), 6, 4, 1, 1, true, false, true, false);
    builder.addComponent(selector.getForceHeadView().getComponent(), 8, 2, 1, 3);
    return builder.build();
  }

  @Override
  public void handle(ChangeSource event) {
    // The selector's choice box, option fields and force-head box are usable only while "other" is
    // the chosen mode.
    if (event == sameButton || event == latestButton || event == otherButton) {
      selector.setEnabled(otherButton.isSelected());
    }
  }

  @Override
  protected void onShow() {
    super.onShow();
    // Focus goes to the chosen radio button, or, for "other", to the field of the option that is
    // currently selected.
    if (latestButton.isSelected()) {
      latestButton.select(true);
    } else if (sameButton.isSelected()) {
      sameButton.select(true);
    } else {
      selector.focusSelected();
    }
  }

  @Override
  public void validate() throws ValidationException {
    if (otherButton.isSelected()) {
      selector.validate();
    }
  }

  public void performCheck( SelectionState state, FileEntry entry, ActionContext context ) {
    // i is 0 only when the entry has neither a tag nor a branch; otherwise it is 1.
    int i = (entry.getTag() == null
        && entry.getBranch() == null) ? 0 : 1;
    // An explicit "other" choice is kept. Otherwise the default depends on the file: an entry of
    // kind NEEDS_UPDATE with no tag and no branch defaults to latest, and every other entry
    // defaults to same revision. For example, tag null, branch null and kind NEEDS_UPDATE select
    // latest.
    if (!otherButton.isSelected()) {
      if (SelectionState.kindOf(entry) == ChangeKind.NEEDS_UPDATE
          && i == 0) {
        latestButton.selectDefault();
      } else {
        sameButton.selectDefault();
      }
    }
    // Latest revision can be chosen only for an entry without a tag or branch.
    latestButton.setEnabled(i == 0);
    selector.refresh( state, context );
  }

  public void apply(CompareEntry entry, FileEntry file) {
    entry.setKeywordMode(file.getOptions());
    if (latestButton.isSelected()) {
      // Clearing both tag and branch leaves the entry with no revision restriction.
      entry.setTag((String) null);
      entry.setBranch(null);
    } else if (sameButton.isSelected()) {
      // Same revision passes the working copy's own revision as the branch argument. For example,
      // "-1.4" becomes "1.4".
      String s = file.getRevision();
      // drop a leading '-' from the revision
      if (s != null
          && s.startsWith("-")) {
        s = s.substring(1);
      }
      entry.setTag((String) null);
      entry.setBranch(s);
    } else {
      selector.apply(entry);
    }
  }

  private static void setSelected(RadioButton button) {
    button.select();
  }
}
