package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * CVS work on the selection of a project window, run in order on the window's task runner: the
 * steps run one after the other and the batch stops at the first that fails (or when the user
 * stops it). The messages go to the window's output pane; at the end the project view reads the
 * working copy again.
 */
final class JobBatch implements ProgressTask {
  private final RepoPath root;
  private final MainFrame window;
  private final String description;
  private final List<Job> jobs = new ArrayList<>();
  private Session session;

  /**
   * @param root        the root of the project tree; the items' paths are relative to it
   * @param window      the window that shows the output and the project
   * @param description what the batch does, e.g. "Add tag REL_1"
   */
  JobBatch(RepoPath root, MainFrame window, String description) {
    this.root = Assert.notNull(root);
    this.window = Assert.notNull(window);
    this.description = description;
  }

  public void add(Job job) {
    jobs.add(Assert.notNull(job));
  }

  /** The session the requests for the item (a node of the project tree) run in. */
  public Session getSessionFor(Object item) {
    // One session is opened on first use and shared by every item of the batch; the item is not
    // used.
    if (session == null) {
      session = new Session(root.getFile(), window);
    }
    return session;
  }

  /** The working-copy root the batch works in. */
  public RepoPath getRoot() {
    return root;
  }

  public MainFrame getWindow() {
    return window;
  }

  /** Writes lines to the window's output pane (from any thread). */
  public LineListener getOutput() {
    return outputOf(window);
  }

  /** Writes lines to the output pane of the window (from any thread). */
  static LineListener outputOf(MainFrame window) {
    OutputPane output = window.getView().getOutputPane();
    // The pane is only touched on the event thread, so steps on the worker thread may write lines.
    return (line, isError, isTag) -> ThreadCheck.invokeLater(() -> output.parseLine(line, isError, isTag));
  }

  @Override
  public void run(ProgressMonitor monitor, TaskCallback callback) {
    JobOptions options = new JobOptions(getOutput());
    JobState state = new JobState();
    try {
      for (Job job : jobs) {
        // Cancellation is checked before each step; a step fails by returning false or by marking
        // the state failed.
        if (monitor.isCancelled() || !job.run(monitor, options, state) || state.isFailed()) {
          break;
        }
      }
    } catch (JobException e) {
      // A step that throws ends the batch, and its message is shown as an error line.
      options.getOutput().parseLine(e.getMessage(), true, false);
    } finally {
      // Runs after failure or cancel too, so the session is always closed and the view refreshed.
      if (session != null) {
        session.close();
      }
      root.markStale();
      ThreadCheck.invokeLater(() -> {
        // Only a RootNode root can be shown again; any other root just gets a repaint.
        if (root instanceof RootNode) {
          window.getView().showNode((RootNode) root);
        }
        window.getFrame().repaint();
      });
    }
  }

  @Override
  public String toString() {
    return description;
  }
}
