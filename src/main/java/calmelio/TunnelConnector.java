package calmelio;

import java.io.IOException;
import java.net.Socket;

/**
 * Reaches the server through a proxy: opens a connection to the proxy, then lets the subclass ask
 * the proxy for a tunnel to the server in {@link #handshake}. When that fails, the connection to
 * the proxy is closed.
 */
abstract class TunnelConnector implements ProxyConnector {
  protected final String proxyHost;
  protected final int proxyPort;
  protected final String user;
  protected final String password;
  private final Connector connection;

  TunnelConnector(String proxyHost, int proxyPort, String user, String password, Connector connection) {
    this.proxyHost = proxyHost;
    this.proxyPort = proxyPort;
    this.user = user;
    this.password = password;
    this.connection = Assert.notNull(connection);
  }

  @Override
  public Socket connect(String host, int port) throws IOException {
    // Only the proxy is dialled here; host and port go to the proxy in the handshake.
    Socket socket = connection.open(proxyHost, proxyPort);
    try {
      return handshake(socket, host, port);
    } catch (IOException e) {
      socket.close();
      throw e;
    }
  }

  /**
   * Asks the proxy at the other end of the socket for a tunnel to host:port.
   *
   * @return the socket that carries the tunnelled connection
   */
  protected abstract Socket handshake(Socket socket, String host, int port) throws IOException;
}
