package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs CVS requests in one working-copy directory over one connection to the repository that the
 * directory's CVS/Root names (the stored repository profile with the same host, path and method
 * when there is one). The listeners in {@link #getListeners()} are attached while a request runs:
 * {@link ResponseListener}s get the server's responses, {@link ResultListener}s a
 * {@link CommitResult} for every file a commit checks in.
 */
final class CommandRunner extends Broadcaster {
  private final File directory;
  private final CvsSettings settings;
  private final MainFrame window;
  private Connection connection;

  /**
   * @param directory the working-copy directory the requests run in; the paths the requests name
   *                  are relative to it
   */
  CommandRunner(File directory) {
    this(directory, null, null);
  }

  /**
   * @param settings the project settings whose global options (-z, -r, -l) the requests get; null
   *                 for those of the window's project, if any
   * @param window   the window of the command: the connection log goes to its output pane; null for
   *                 none
   */
  CommandRunner(File directory, CvsSettings settings, MainFrame window) {
    this.directory = Assert.notNull(directory);
    // Explicit settings win. Otherwise the window's project settings are used, if both exist; else
    // null, meaning no global options.
    this.settings = settings != null || window == null || window.getProject() == null
        ? settings : window.getProject().getCvsSettings();
    this.window = window;
  }

  /** The environment of requests run in the directory. */
  public RequestEnvironment createEnvironment() throws CvsException {
    // Opens the connection if it is not open yet.
    return new RequestEnvironment(directory, getConnection().getRootPath());
  }

  /** Runs a commit; see {@link #run}. */
  public boolean runCommit(CommitRequest request, ProgressMonitor progress, RequestEnvironment environment,
                           EventManager events) throws CvsException {
    return run(request, progress, environment, events);
  }

  /**
   * Runs the request with the listeners attached.
   *
   * @return whether the server reported success
   */
  public boolean run(AbstractRequest request, ProgressListener progress, RequestEnvironment environment,
                     EventManager events) throws CvsException {
    // Opened before any listener is attached, so a failure to connect leaves nothing attached.
    Connection c = getConnection();
    List<ResponseListener> attached = new ArrayList<>();
    for (Iterator<Object> it = getListeners().iterator(); it.hasNext();) {
      Object listener = it.next();
      if (listener instanceof ResponseListener) {
        attached.add((ResponseListener) listener);
      } else if (listener instanceof ResultListener) {
        // Wrapped anew on every run; the wrapper reports files relative to this runner's
        // directory.
        attached.add(new CheckInListener((ResultListener) listener));
      }
    }
    for (ResponseListener listener : attached) {
      listener.attach(c.getResponseMonitor());
    }
    // Stop closes the connection, so a request waiting on the server ends at once.
    TaskContext task = progress instanceof TaskContext ? (TaskContext) progress : null;
    if (task != null) {
      // Cleared in the finally block, so a later Stop cannot disconnect a request that runs after
      // this one.
      task.setCancelAction(c::disconnect);
    }
    try {
      // A task already stopped before the request starts is not sent at all.
      if (task == null || !task.isCancelled()) {
        return c.execute(request, events, environment, progress);
      }
    } catch (CvsException e) {
      // A failure caused by the disconnect of a Stop is replaced by the "Stopped" exception below.
      if (task == null || !task.isCancelled()) {
        throw e;
      }
    } finally {
      if (task != null) {
        task.setCancelAction(null);
      }
      for (ResponseListener listener : attached) {
        // Detached so that the listeners hear only this request's responses and not later ones on
        // the same connection.
        listener.detach(c.getResponseMonitor());
      }
    }
    // Reached only when the task was stopped, either before or during the request.
    throw new CvsException("Stopped: cvs " + request.describe());
  }

  /** Closes the connection, if one was opened. */
  public void close() {
    if (connection != null) {
      // Set to null so that the next request opens a new connection.
      connection.close();
      connection = null;
    }
  }

  private Connection getConnection() throws CvsException {
    // Opened once and reused by every request until close.
    if (connection == null) {
      Profile profile = RevisionFetch.findProfile(directory);
      GlobalOptions options = null;
      // Without settings, options stay null and the requests get no global options.
      if (settings != null) {
        options = new GlobalOptions(profile.getPath());
        settings.applyTo(options);
      }
      connection = ConnectionLog.open(profile, options, window);
    }
    return connection;
  }

  /** Turns the server's "Checked-in" and "Remove-entry" answers of a commit into results. */
  private final class CheckInListener extends ResponseListener {
    private final ResultListener target;

    CheckInListener(ResultListener target) {
      this.target = target;
    }

    @Override
    public void responseReceived(Response response) {
      String name = response.getName();
      if (name.equals("Checked-in") || name.equals("Remove-entry")) {
        String revision = null;
        // The second line is the entry line, e.g. "/a.txt/1.3/...". Split at "/", it gives "",
        // "a.txt", "1.3", so index 2 holds the revision.
        if (name.equals("Checked-in") && response.getLines().size() > 1) {
          String[] fields = ((String) response.getLines().get(1)).split("/");
          revision = fields.length > 2 ? fields[2] : null;
        }
        // Remove-entry leaves the revision null, marking a removed file. The local path is
        // relative to the directory.
        target.resultReceived(new CommitResult(new File(directory, response.getLocalPath()), revision));
      }
    }
  }
}
