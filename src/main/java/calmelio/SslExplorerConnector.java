package calmelio;

import java.io.IOException;
import java.net.Socket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Connects through an SSL-Explorer gateway: an SSL connection to the gateway, inside which an
 * authenticated HTTP CONNECT opens the tunnel to the server. The gateway always requires a user.
 */
final class SslExplorerConnector implements ProxyConnector {
  private final String proxyHost;
  private final int proxyPort;
  private final String user;
  private final String password;
  private final Connector connection;

  private SslExplorerConnector(String proxyHost, int proxyPort, String user, String password, Connector connection) {
    this.proxyHost = proxyHost;
    this.proxyPort = proxyPort;
    this.user = user;
    this.password = password;
    this.connection = Assert.notNull(connection);
  }

  public static ProxyConnector create(String proxyHost, int proxyPort, String user, String password, Connector connection) {
    return new SslExplorerConnector(proxyHost, proxyPort, user, password, connection);
  }

  @Override
  public Socket connect(String host, int port) throws IOException {
    Socket plain = connection.open(proxyHost, proxyPort);
    try {
      SSLSocket socket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
          .createSocket(plain, proxyHost, proxyPort, true);
      socket.startHandshake();
      HttpProxyConnector.tunnel(socket, host, port, user, password);
      return socket;
    } catch (IOException e) {
      plain.close();
      throw e;
    }
  }
}
