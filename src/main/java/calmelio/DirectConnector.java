/*
 * Implements the no-proxy case of ProxyConnector by passing each connect request unchanged to the
 * wrapped Connector.
 */
package calmelio;

import java.io.IOException;
import java.net.Socket;

/**
 * Connects straight to the server, without a proxy.
 */
final class DirectConnector implements ProxyConnector {
  private final Connector connection;

  private DirectConnector(Connector connection) {
    this.connection = Assert.notNull(connection);
  }

  public static ProxyConnector create(Connector connection) {
    return new DirectConnector(connection);
  }

  @Override
  public Socket connect(String host, int port) throws IOException {
    // Host and port go straight to the connector, and its socket is returned with no handshake
    // step.
    return connection.open(host, port);
  }
}
