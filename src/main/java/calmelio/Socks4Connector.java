package calmelio;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

/**
 * Connects through a SOCKS 4 proxy. The user name is sent as the SOCKS user id; SOCKS 4 has no
 * password. A server name that does not resolve here to an IPv4 address is left to the proxy to
 * resolve (the SOCKS 4a form).
 */
final class Socks4Connector extends TunnelConnector {
  private Socks4Connector(String proxyHost, int proxyPort, String user, Connector connection) {
    super(proxyHost, proxyPort, user, null, connection);
  }

  public static ProxyConnector create(String proxyHost, int proxyPort, String user, Connector connection) {
    return new Socks4Connector(proxyHost, proxyPort, user, connection);
  }

  @Override
  protected Socket handshake(Socket socket, String host, int port) throws IOException {
    // Stays null when the host does not resolve to IPv4 here. The request then uses the 4a form.
    byte[] address = null;
    try {
      InetAddress resolved = InetAddress.getByName(host);
      // SOCKS 4 has room only for IPv4, so an IPv6 result is passed to the proxy as a name.
      if (resolved instanceof Inet4Address) {
        address = resolved.getAddress();
      }
    } catch (UnknownHostException e) {
      // The proxy resolves it.
    }
    ByteArrayOutputStream request = new ByteArrayOutputStream();
    request.write(4);
    request.write(1); // CONNECT
    // Port in big-endian order. For example, 2401 is sent as 0x09, 0x61.
    request.write((port >> 8) & 0xff);
    request.write(port & 0xff);
    // SOCKS 4a: the address 0.0.0.1 tells the proxy that the host name follows the user id.
    request.write(address != null ? address : new byte[] {0, 0, 0, 1});
    if (user != null) {
      // ISO-8859-1 maps each char to one byte. Chars outside it are replaced, not widened.
      request.write(user.getBytes(StandardCharsets.ISO_8859_1));
    }
    // Ends the user id; sent even when there is no user.
    request.write(0);
    if (address == null) {
      // The 4a host name follows the user id and has its own zero terminator.
      request.write(host.getBytes(StandardCharsets.ISO_8859_1));
      request.write(0);
    }

    socket.getOutputStream().write(request.toByteArray());
    socket.getOutputStream().flush();
    byte[] reply = new byte[8];
    // readFully throws EOFException if the proxy closes before sending all 8 bytes.
    new DataInputStream(socket.getInputStream()).readFully(reply);
    // 90 (0x5a) means granted; 91 to 93 are the refusals.
    if (reply[1] != 90) {
      // Masked so the code prints as unsigned.
      throw new IOException("SOCKS 4 proxy refused the connection to " + host + ":" + port + " (code " + (reply[1] & 0xff) + ")");
    }
    return socket;
  }
}
