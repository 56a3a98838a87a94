package calmelio;

/**
 * A CVS command run over a connection: it sends its arguments with the dispatcher and carries
 * out the answers through the listeners it attaches.
 */
public abstract class AbstractRequest {
  private static final Logger LOG = LoggerFactory.getLogger("sm.cvs.server");

  /**
   * One listener per request; every dispatch of it shares this instance.
   */
  private final ResponseListener responseHandler = new ResponseListener() {
    @Override
    public void processLine(String line, boolean isErrorMessage) {
      // The check keeps describe() and the concatenation from running when debug logging is off.
      if (LOG.isDebugEnabled()) {
        // " E " marks error messages, " M " all other lines.
        LOG.debug(describe() + (isErrorMessage ? " E " : " M ") + line);
      }
    }
  };

  /**
   * Runs the command.
   *
   * @param dispatcher sends the requests
   * @param eventSink  is told about changed working-copy files
   * @param monitor    the connection's listeners, to which the command attaches its own
   * @param options    the base directory the command works in
   * @param progress   receives the progress
   * @return false when the server reported an error
   */
  public abstract boolean execute(RequestDispatcher dispatcher, EventManager eventSink, ResponseMonitor monitor,
                                  RequestEnvironment options, ProgressListener progress) throws CvsException;

  /** The command as a cvs command line, e.g. "commit -m "fix" a.txt", for display. */
  public abstract String describe();

  /** The listener every dispatch of this command gets: it logs the server's messages. */
  protected ResponseListener getResponseHandler() {
    return responseHandler;
  }

  @Override
  public String toString() {
    return describe();
  }
}
