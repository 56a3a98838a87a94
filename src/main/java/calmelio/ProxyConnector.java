package calmelio;

import java.io.IOException;
import java.net.Socket;

/**
 * Opens a connection to a server, through a proxy or directly, as chosen by
 * {@link ProxySettings#createConnection}. The returned socket is ready for the CVS protocol.
 */
public interface ProxyConnector {
  /**
   * Returns a socket connected to host and port, through the proxy when one is enabled.
   */
  Socket connect(String host, int port) throws IOException;
}
