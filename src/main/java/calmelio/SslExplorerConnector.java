package calmelio;

import java.io.IOException;
import java.net.Socket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Connects through an SSL-Explorer gateway: an SSL connection to the gateway, inside which an
 * authenticated HTTP CONNECT opens the tunnel to the server. The gateway always requires a user.
 */
final class SslExplorerConnector extends HttpProxyConnector {
  private SslExplorerConnector(String proxyHost, int proxyPort, String user, String password, Connector connection) {
    super(proxyHost, proxyPort, user, password, connection);
  }

  public static ProxyConnector create(String proxyHost, int proxyPort, String user, String password, Connector connection) {
    return new SslExplorerConnector(proxyHost, proxyPort, user, password, connection);
  }

  @Override
  protected Socket handshake(Socket plain, String host, int port) throws IOException {
    // The SSL layer wraps the plain socket that is already connected to the gateway. Passing true
    // closes that plain socket together with the SSL socket.
    SSLSocket socket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
        .createSocket(plain, proxyHost, proxyPort, true);
    // The handshake must finish before the HTTP CONNECT is written through the SSL socket.
    socket.startHandshake();
    return super.handshake(socket, host, port);
  }
}
