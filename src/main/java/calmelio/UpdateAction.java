/*
 * Offers an update for any selection with local files: a dialog shows the stored sync options, and
 * on OK `performAction` builds an `UpdateCommand` from them, the sticky panel and the keyword
 * override, queues it in a `JobBatch` and submits it. The dialog and `performAction` share one
 * `SyncOptions` object, so the checkbox values that `apply` stores are the ones the command is
 * built from. Those values also remain as the defaults for the next update.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Update: brings the selected files or directory to the repository's state with the options of its
 * dialog (the sticky options, the stored {@link SyncOptions} and a keyword mode override). The
 * update runs on the window's task runner; the server's U/P/M/C lines go to the output pane, and the
 * project view then reads the files' states again (and their remote states, if so chosen).
 */
public final class UpdateAction extends AbstractVcsAction {
  private final ActionContext context;

  public UpdateAction(ActionContext context) {
    super(context);
    this.context = context;
  }

  @Override
  protected boolean isApplicable(ActionEvent event, Selection selection) {
    // A null selection, or one with no local files, leaves the action disabled.
    return selection != null && selection.hasLocalFiles();
  }

  @Override
  protected void performAction(ActionEvent event, Selection selection) {
    SyncOptions sync = context.getApplication().getStartupOptions().getActionSettings().getSyncOptions();
    Options options = new Options(getOwner(), sync);
    // Cancelling returns before anything is built or queued.
    if (!Dialogs.showDialog(options, getOwner())) {
      return;
    }
    // This is a raw list of `File`s, one for each local item of the selection, in selection order.
    List files = new ArrayList();
    for (Iterator i = selection.getLocalItems().iterator(); i.hasNext();) {
      files.add(FileItem.of(i.next()).getFile());
    }
    // `create` asserts that the list is not empty.
    UpdateCommand command = UpdateCommand.create(files, sync.getRecursive());
    command.setCreateDirectories(sync.getCreateDirectories());
    command.setPruneEmptyDirectories(sync.getPruneEmptyDirectories());
    // The sticky arguments are applied after the flags from the sync options and before the
    // keyword mode.
    options.sticky.applyArguments(command);
    // A null mode (no override) leaves `-k` out of the command's options.
    command.setKeywordMode(options.keywords.getSelectedMode());
    JobBatch batch = new JobBatch(selection.getProjectRoot(), getWindow(),
        CommandStrings.updateName() + " " + selection.getSelectionName());
    batch.add(new OptionsTagJob(command, batch.getSessionFor(selection.getProjectRoot()), getJobContext()));
    // The change checks are added to the batch after the update job.
    if (sync.getRefreshRemoteState()) {
      ChangeChecks.add(selection, getProject(), batch);
    }
    submit(batch);
  }

  /** The dialog: sticky options, the update's flags (kept in the sync options at OK), keyword mode. */
  private static final class Options extends ConfirmDialog {
    private final StickyOptionsPanel sticky;
    private final KeywordOverridePanel keywords = new KeywordOverridePanel();
    private final SyncOptions sync;
    private final CheckBox createDirectories = new CheckBox("Create new directories (-d)");
    private final CheckBox pruneEmptyDirectories = new CheckBox("Prune empty directories (-P)");
    private final CheckBox recursive = new CheckBox(CommitStrings.recurseSubdirsLabel());
    private final CheckBox refreshRemoteState = new CheckBox(CommitStrings.refreshRemoteStateLabel());

    Options(DialogHost owner, SyncOptions sync) {
      super(new DefaultErrorHandler(owner));
      this.sticky = new StickyOptionsPanel(owner);
      this.sync = sync;
      createDirectories.setSelected(sync.getCreateDirectories());
      pruneEmptyDirectories.setSelected(sync.getPruneEmptyDirectories());
      recursive.setSelected(sync.getRecursive());
      refreshRemoteState.setSelected(sync.getRefreshRemoteState());
      // Each dialog starts without a keyword override, whatever was chosen last time.
      keywords.resetOverride();
      setTitle(CommandStrings.updateTitle());
      showFirstStep();
    }

    @Override
    protected JComponent createPanel() {
      PanelContext context = PanelContext.create();
      // The sticky panel reports its changes to the same panel context that binds the other
      // fields.
      sticky.setChangeListener(context);
      JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      panel.add(section(sticky.buildPanel(), "Sticky Options"));
      JPanel flags = new JPanel();
      flags.setLayout(new BoxLayout(flags, BoxLayout.Y_AXIS));
      for (CheckBox box : new CheckBox[] {createDirectories, pruneEmptyDirectories, recursive, refreshRemoteState}) {
        box.bind(context);
        flags.add(box.getComponent());
      }
      panel.add(section(flags, "Options"));
      keywords.bindModel(context);
      panel.add(section(keywords.createPanel(), "Keyword Substitution"));
      // `finish` is called only after every label and checkbox is bound to the context.
      context.finish();
      return panel;
    }

    private static JComponent section(JComponent content, String title) {
      content.setBorder(BorderFactory.createTitledBorder(title));
      // BoxLayout lines children up by their `alignmentX`, so every section uses 0 to sit flush
      // left.
      content.setAlignmentX(0f);
      // An unbounded width with the preferred height lets BoxLayout widen a section but never make
      // it taller.
      content.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, content.getPreferredSize().height));
      return content;
    }

    @Override
    protected void apply() throws ValidationException {
      // `validateInput` can throw before any field of the sync options is written, so rejected
      // input leaves the stored options as they were.
      sticky.validateInput();
      sync.setCreateDirectories(createDirectories.isChecked());
      sync.setPruneEmptyDirectories(pruneEmptyDirectories.isChecked());
      sync.setRecursive(recursive.isChecked());
      sync.setRefreshRemoteState(refreshRemoteState.isChecked());
    }
  }
}
