package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A repository profile together with a local base directory that CVS requests run against.
 * Each execute opens a connection with the profile, runs the request and closes it again.
 */
public final class Workspace {
  private final Profile profile;
  private final File root;
  private final WorkspaceSettings settings;
  private WorkspaceListener listener;
  private MainFrame window;

  public Workspace(Profile profile, File root, WorkspaceSettings settings) {
    this.profile = Assert.notNull(profile);
    this.root = Assert.notNull(root);
    this.settings = Assert.notNull(settings);
  }

  public Profile getProfile() {
    return profile;
  }

  /** The local base directory. */
  public File getRoot() {
    return root;
  }

  /** The listener told about the message lines of the commands; null for none. */
  public void setListener(WorkspaceListener listener) {
    this.listener = listener;
  }

  /** The window whose output pane shows the connection's log when no listener takes it; null for none. */
  public void setWindow(MainFrame window) {
    this.window = window;
  }

  /**
   * Runs the request. When the server reports a failure, its error lines go to the sink.
   *
   * @return false when the server reported a failure
   */
  public boolean execute(AbstractRequest request, ProgressMonitor monitor, UserInput input, ErrorSink sink)
      throws OperationException {
    final List<String> errors = new ArrayList<>();
    // Collects the error lines of this run only. They reach the sink only when the request fails.
    ResponseListener messages = new ResponseListener() {
      @Override
      public void processLine(String line, boolean isErrorMessage) {
        if (isErrorMessage) {
          errors.add(line);
        }
        // Read once into a local, so the null check and the call see the same listener.
        WorkspaceListener l = listener;
        if (l != null) {
          l.messageReceived(line, isErrorMessage);
        }
      }
    };
    try {
      Connection connection = profile.openConnection(settings.getConnectionSettings(),
          settings.createGlobalOptions(profile.getPath()), input.getDialogHost(),
          ConnectionLog.create(settings.getConnectionSettings(), listener, window));
      try {
        // Attached before the request runs so that no line is missed. The finally block detaches
        // it before the connection is closed.
        messages.attach(connection.getResponseMonitor());
        monitor.setMessage(request.describe());
        boolean ok = connection.execute(request, new Events(), new RequestEnvironment(root, profile.getPath()), monitor);
        // Error lines the server sends during a run that still succeeds are dropped.
        if (!ok) {
          for (String line : errors) {
            sink.addError(line);
          }
        }
        return ok;
      } finally {
        messages.detach(connection.getResponseMonitor());
        connection.close();
      }
    } catch (CvsException e) {
      throw new OperationException(e.getMessage(), e);
    }
  }

  /** Receives what the request reports about the working copy; messages go to the listener above. */
  private static final class Events implements EventManager {
    /**
     * Ignored, because the message lines already arrive through the response listener in execute.
     */
    @Override
    public void message(String text, boolean error, boolean tagged) {
    }
  }
}
