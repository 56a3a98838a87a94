package calmelio;

import java.io.IOException;
import java.net.Socket;

/**
 * Opens a plain TCP connection, e.g. with the timeouts of the connection settings. The proxy
 * connectors use it to reach the proxy, or the server itself when no proxy is used.
 */
public interface Connector {
  /**
   * Opens to the given host and port; failures come as IOException.
   */
  Socket open(String host, int port) throws IOException;
}
