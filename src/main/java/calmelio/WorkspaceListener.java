package calmelio;

/** Is told about the message lines a workspace's commands report. */
public interface WorkspaceListener {
  /**
   * Called for every line, whether or not the request succeeds. error marks the server's error
   * lines.
   */
  void messageReceived(String line, boolean error);
}
