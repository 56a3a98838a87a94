package calmelio;

import java.util.Set;

/**
 * Sends requests to a CVS server and passes its responses to the attached listeners.
 */
public interface RequestDispatcher {
  /**
   * Sends the arguments and the request, then reads the responses until "ok" or "error".
   *
   * @param selector is told about every file sent
   * @param handler  attached for the duration of the request in addition to the monitor's
   *                 listeners; may be null
   * @return true for "ok", false when the server answered "error"
   */
  boolean dispatch(RequestArguments arguments, DefaultSelector selector, RequestEnvironment options,
                   ResponseListener handler) throws CvsException;

  /** The options (e.g. "-c") the server's version of the command accepts. */
  Set getSupportedArguments(String command, RequestEnvironment options) throws CvsException;
}
