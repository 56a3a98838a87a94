package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Modal commit dialog: lists the changes to commit, all of them ticked (only the ticked ones are
 * committed), takes the log message and offers the commit options, the smart-commit option
 * (remove missing and add unversioned files first) and a tag for the committed files.
 */
final class CompareOptionsDialog extends ConfirmDialog {
  private final DialogHost host;
  private final CompareOptionsHolder settings;
  private final ChangeSetPanel messagePanel;
  private final CommitOptionsPanel formPanel;
  private final CheckBox smartCommit = new CheckBox(CommitStrings.smartCommitDescription());
  private final CheckBox addTag = new CheckBox(CommitStrings.addTagOption());
  private final TextField tagField = new TextField(CommitStrings.commitTagLabel());
  private final List entries;
  private final FileSelectionTable changes;

  /**
   * @param entries the selected changes (StatusEntry)
   * @param state   the selection, for the recursion option
   */
  public CompareOptionsDialog(DialogHost host, CompareOptionsHolder settings, Collection entries, SelectionState state) {
    super(new DefaultErrorHandler(host));
    this.host = host;
    this.settings = settings;
    setTitle(CommitStrings.commitTitle());
    this.entries = new ArrayList(entries);
    Set files = new LinkedHashSet();
    // The custom text column shows each file's directory.
    Map directories = new HashMap();
    for (Iterator it = entries.iterator(); it.hasNext();) {
      StatusEntry entry = (StatusEntry) it.next();
      directories.put(entry, entry.getPath().getParent().getPath());
      files.add(entry.getFile());
    }
    changes = new FileSelectionTable(this.entries, "Directory");
    changes.customTexts = directories;
    changes.selectableEntries.addAll(entries);
    changes.selectedEntries.addAll(entries);
    messagePanel = (ChangeSetPanel) ChangeSetPanel.createFactory(settings).createPanel(files);
    formPanel = new CommitOptionsPanel(host, true);
    formPanel.updateFromEntry(state);
    smartCommit.setSelected(true);
    tagField.setEnabled(false);
    addTag.addHandler(event -> tagField.setEnabled(addTag.isSelected()));
    showFirstStep();
  }

  @Override
  protected JComponent createPanel() {
    PanelContext context = PanelContext.create();
    messagePanel.register(context);
    context.finish();
    JComponent fields = createFields(addTag, tagField, smartCommit);
    JScrollPane list = new JScrollPane(changes);
    UiUtil.setPreferredSize(list, new java.awt.Dimension(450, 100));
    FormBuilder builder = new FormBuilder();
    builder.addGrowColumn();
    builder.addGrowRow();
    builder.addRowGap();
    builder.addGrowRow();
    builder.addRowGap();
    builder.addRow();
    builder.addRowGap();
    builder.addRow();
    builder.addComponent(list, 0, 0);
    builder.addComponent(messagePanel.createComponent(), 2, 0);
    builder.addComponent(formPanel.getComponent(), 4, 0);
    builder.addComponent(fields, 6, 0);
    return builder.build();
  }

  private JComponent createFields(CheckBox addTagBox, TextField logField, CheckBox smartCommitBox) {
    PanelContext context = PanelContext.createShared();
    smartCommitBox.bind(context);
    addTagBox.bind(context);
    logField.bind(context);
    context.finish();
    FormBuilder builder = new FormBuilder();
    builder.addColumnGap(20);
    builder.addColumn();
    builder.addColumnGap();
    builder.addGrowColumn();
    builder.addRow();
    builder.addRowGap();
    builder.addRow();
    builder.addRowGap();
    builder.addRow();
    builder.addComponent(smartCommitBox.getComponent(), 0, 0, 1, 4, true, true, true, false);
    builder.addComponent(addTagBox.getComponent(), 2, 0, 1, 4, true, true, true, false);
    builder.addEditor(logField, 4, 1);
    return builder.build();
  }

  /**
   * Checks the message; an empty one is let through only after the reminder of the commit
   * preferences was confirmed. The message goes into the history.
   */
  @Override
  protected void apply() throws ValidationException {
    messagePanel.validateMessage();
    if (addTag.isSelected()) {
      if (tagField.getText() == null) {
        throw new ValidationException(tagField, CommitStrings.commitTagWarning());
      }
      InputValidator.checkTagName(tagField.getText(), tagField);
    }
    if (messagePanel.isMessageEmpty() && settings.getOptions().getRemindToEnterCommitMessage()
        && !Dialogs.confirmChoice(CommitStrings.logReminderTitle(), CommitStrings.noMessageWarning(),
            CommitStrings.logMessageHint(), CommitStrings.continueButton(), true, host)) {
      throw new ValidationException(messagePanel.getFocusComponent(), CommitStrings.logMessageHint());
    }
    if (!messagePanel.isMessageEmpty()) {
      messagePanel.commitChangeSet();
    }
  }

  @Override
  public void onAttach() {
    messagePanel.getFocusComponent().requestFocusInWindow();
  }

  public String getMessage() {
    return messagePanel.getMessage();
  }

  /** The ticked changes, in the order of the list. */
  public List getSelectedEntries() {
    List result = new ArrayList(entries);
    result.retainAll(changes.selectedEntries);
    return result;
  }

  /** Whether missing files are removed and unversioned ones added before the commit. */
  public boolean isPostActionEnabled() {
    return smartCommit.isSelected();
  }

  /** The tag for the committed files, null for none. */
  public String getTag() {
    return addTag.isSelected() ? tagField.getText() : null;
  }

  /** Copies the commit options into the request. */
  public void configure(CommitRequest request) {
    formPanel.configure(request);
  }
}
