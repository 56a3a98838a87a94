package calmelio;

import java.io.IOException;

/**
 * What one CVS command sends before its request name: arguments, directories, entries and
 * file states.
 */
public interface RequestArguments {
  /** The request that runs the command once everything is sent. */
  RequestType getType();

  /**
   * Writes everything that goes before the request name. options gives the base directory and its
   * admin files.
   */
  void writeArguments(RequestWriter out, RequestEnvironment options) throws IOException;
}
