package calmelio;

/**
 * The CVS protocol request that runs a command (e.g. "co", "ci", "add"), sent after the
 * arguments, files and directories of the command.
 */
public final class RequestType {
  private final String name;

  /**
   * Package-private, so code outside the package takes its requests from RequestTypes.
   */
  RequestType(String name) {
    this.name = name;
  }

  /** The request name as sent to the server. */
  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    // Returns the bare request name as sent.
    return name;
  }
}
