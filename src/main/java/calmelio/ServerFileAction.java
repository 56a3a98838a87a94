package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Runs one server job on the selected versioned files: edit (with its conflict check and force
 * options), editors (who edits which file), admin -k (the keyword mode chosen in the keyword
 * panel), and admin -l / -u (lock, unlock). The request runs on the window's task runner; the
 * server's messages, and for editors one "file: user" line per editor, go to the output pane.
 */
public final class ServerFileAction extends ContextAction {
  /** The jobs the action can run. */
  enum Job { EDIT, EDITORS, KEYWORD_MODE, LOCK, UNLOCK }

  private final ActionContext context;
  private final Job job;
  private final ActionFilter filter = new ActionFilter();

  public ServerFileAction(ActionContext context, Job job) {
    this.context = Assert.notNull(context);
    this.job = job;
    // Only versioned files selected in the file table enable the action.
    filter.requireFile();
    filter.allowVersioned();
  }

  @Override
  protected boolean isEnabledFor(ActionState state, ActionEvent event) {
    // Without an event there is no selection, so the action stays disabled.
    return event != null && filter.accepts(SelectionState.of(event));
  }

  @Override
  protected void perform(ActionState state, ActionEvent event) {
    SelectionState selection = SelectionState.of(event);
    final RepoPath root = selection.getRootDirectory();
    List paths = new ArrayList();
    // Paths become relative to the working-copy root with '/' separators. Example: root /w and
    // file /w/src/A.java give src/A.java.
    for (Iterator i = new SelectedFilesCollector(root, selection.getItems()).collect(true, false).iterator(); i.hasNext();) {
      File file = (File) i.next();
      paths.add(new CvsFile(root.getFile().toPath().relativize(file.toPath()).toString()
          .replace(File.separatorChar, '/')));
    }
    final AbstractRequest request = createRequest(paths);
    // Cancelling the options dialog runs nothing.
    if (request == null) return;
    final MainFrame window = context.getWindow();
    final boolean editors = job == Job.EDITORS;
    // The dialog has already run on the event thread; the request itself runs on the task runner.
    window.getTaskRunner().submit((monitor, callback) -> run(root, request, editors, monitor, window), 0, true);
  }

  /** The request of the job, after the options dialog where the job has one; null when cancelled. */
  private AbstractRequest createRequest(List paths) {
    switch (job) {
      case EDIT:
        JCheckBox check = new JCheckBox("Check whether other users edit the files", true);
        JCheckBox force = new JCheckBox("Force the edit");
        JPanel options = new JPanel();
        options.setLayout(new BoxLayout(options, BoxLayout.Y_AXIS));
        options.add(check);
        options.add(force);
        // The check boxes are read only after OK. They start with the conflict check on and force
        // off.
        if (!ask("Edit", options)) return null;
        EditCommand edit = EditCommand.ofFiles(paths);
        edit.setCheckConflicts(check.isSelected());
        edit.setForce(force.isSelected());
        return edit;
      case KEYWORD_MODE:
        KeywordSubstitutionPanelWithBinary panel = new KeywordSubstitutionPanelWithBinary();
        if (!ask("Keyword Substitution", panel.createPanel())) return null;
        return new AdminKeywordRequest(paths, panel.getSelectedMode());
      case EDITORS:
        return EditorsCommand.ofFiles(paths);
      default:
        // Only LOCK and UNLOCK reach this branch.
        return job == Job.LOCK ? AdminListCommand.ofFiles(paths) : AdminUpdateCommand.ofFiles(paths);
    }
  }

  private boolean ask(String title, JComponent panel) {
    return JOptionPane.showConfirmDialog(context.getOwner().getDialogParent(), panel, title,
        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
  }

  /** Runs the request in the working copy (on the worker thread), writing to the output pane. */
  private static void run(RepoPath root, AbstractRequest request, final boolean editors, ProgressMonitor monitor,
                          MainFrame window) {
    final OutputPane output = window.getView().getOutputPane();
    // Lines arrive on the worker thread; the output pane is touched only on the event thread.
    final LineListener lines = (line, isError, isTag) ->
        ThreadCheck.invokeLater(() -> output.parseLine(line, isError, isTag));
    CommandRunner runner = new CommandRunner(root.getFile(), null, window);
    // The server's message lines; those of editors are shown parsed, as "file: user", instead.
    runner.getListeners().add(new ResponseListener() {
      @Override
      public void processLine(String line, boolean isErrorMessage) {
        // For editors only error lines pass here; the parsed entries in editorsReceived take the
        // place of the raw ones.
        if (isErrorMessage || !editors) lines.parseLine(line, isErrorMessage, false);
      }
    });
    try {
      // The command line is echoed before the request runs.
      lines.parseLine("cvs " + request.describe(), false, false);
      runner.run(request, monitor, runner.createEnvironment(), new EventManager() {
        /** The log of editors names the file; each entry's revision field holds the editing user. */
        @Override
        public void editorsReceived(FileLog log) {
          for (Iterator i = log.getEntries().iterator(); i.hasNext();) {
            // One line per log entry: the file's name, a colon, then the user held in the revision
            // field.
            lines.parseLine(log.getDirectory().getName() + ": " + ((LogEntry) i.next()).getRevision(), false, false);
          }
        }

        @Override
        public void message(String text, boolean error, boolean tagged) {
          lines.parseLine(text, error, tagged);
        }
      });
    } catch (CvsException e) {
      // A failed request ends as an error line in the output pane, not as a dialog.
      lines.parseLine(e.getMessage(), true, false);
    } finally {
      runner.close();
      // This is in finally, so the connection closes and the tree is marked stale and repainted
      // even after a failure.
      root.markStale();
      ThreadCheck.invokeLater(() -> window.getFrame().repaint());
    }
  }
}
