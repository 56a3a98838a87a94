package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Connects through an HTTP proxy with the CONNECT method. With a user name, the proxy gets Basic
 * authentication.
 */
class HttpProxyConnector extends TunnelConnector {
  HttpProxyConnector(String proxyHost, int proxyPort, String user, String password, Connector connection) {
    super(proxyHost, proxyPort, user, password, connection);
  }

  public static ProxyConnector create(String proxyHost, int proxyPort, String user, String password, Connector connection) {
    return new HttpProxyConnector(proxyHost, proxyPort, user, password, connection);
  }

  /**
   * Asks the proxy at the other end of socket for a tunnel to host:port and reads its answer up to
   * the empty line, so the socket then carries the tunnelled connection. Any status other than 2xx
   * is thrown as an IOException with the proxy's status line.
   */
  @Override
  protected Socket handshake(Socket socket, String host, int port) throws IOException {
    StringBuilder request = new StringBuilder();
    request.append("CONNECT ").append(host).append(':').append(port).append(" HTTP/1.0\r\n");
    request.append("Host: ").append(host).append(':').append(port).append("\r\n");
    if (user != null && user.length() > 0) {
      // A null password counts as empty, so user "bob" alone still sends the credentials "bob:".
      String credentials = user + ":" + (password == null ? "" : password);
      request.append("Proxy-Authorization: Basic ")
          .append(Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)))
          .append("\r\n");
    }
    request.append("\r\n");
    OutputStream out = socket.getOutputStream();
    // The request goes out as ISO-8859-1 bytes; the Basic credentials are already plain ASCII
    // after Base64.
    out.write(request.toString().getBytes(StandardCharsets.ISO_8859_1));
    out.flush();

    InputStream in = socket.getInputStream();
    String status = readLine(in);
    // "HTTP/1.x 200 Connection established": the code is the second word.
    String[] parts = status.split(" ");
    // Only the first digit of the code is checked. "HTTP/1.1 407 Proxy Authentication Required"
    // throws, and "HTTP/1.0 204 x" passes.
    if (parts.length < 2 || !parts[0].startsWith("HTTP/") || !parts[1].startsWith("2")) {
      throw new IOException("Proxy refused the connection to " + host + ":" + port + ": " + status);
    }
    // A proxy that closes before the empty line ends here with the IOException from readLine.
    while (readLine(in).length() > 0) {
      // Skip the response headers.
    }
    return socket;
  }

  /**
   * Reads one line byte by byte, so nothing after the proxy's answer is consumed.
   */
  private static String readLine(InputStream in) throws IOException {
    StringBuilder line = new StringBuilder();
    while (true) {
      int b = in.read();
      if (b == -1) {
        throw new IOException("Proxy closed the connection");
      }
      if (b == '\n') {
        break;
      }
      // Both CRLF and bare LF end a line. Each byte becomes one char, so the text reads as
      // ISO-8859-1.
      if (b != '\r') {
        line.append((char) b);
      }
    }
    return line.toString();
  }
}
