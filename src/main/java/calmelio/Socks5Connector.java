package calmelio;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Connects through a SOCKS 5 proxy. With a user name, user/password authentication is offered
 * besides none. The server name is passed to the proxy, which resolves it.
 */
final class Socks5Connector extends TunnelConnector {
  private Socks5Connector(String proxyHost, int proxyPort, String user, String password, Connector connection) {
    super(proxyHost, proxyPort, user, password, connection);
  }

  public static ProxyConnector create(String proxyHost, int proxyPort, String user, String password, Connector connection) {
    return new Socks5Connector(proxyHost, proxyPort, user, password, connection);
  }

  @Override
  protected Socket handshake(Socket socket, String host, int port) throws IOException {
    OutputStream out = socket.getOutputStream();
    DataInputStream in = new DataInputStream(socket.getInputStream());
    // An empty user name counts as none, so only "no authentication" is offered.
    boolean withUser = user != null && user.length() > 0;
    // Version 5, then the offered methods: 0 = none, 2 = user/password.
    out.write(withUser ? new byte[] {5, 2, 0, 2} : new byte[] {5, 1, 0});
    out.flush();
    // The second reply byte is the method the proxy chose.
    int method = readReply(in, 2)[1] & 0xff;
    // The proxy may choose method 0 even when a user is offered. Then no credentials are sent.
    if (method == 2 && withUser) {
      ByteArrayOutputStream auth = new ByteArrayOutputStream();
      // Version 1 of the user/password subnegotiation.
      auth.write(1);
      writeShortString(auth, user);
      // A null password is sent as an empty one.
      writeShortString(auth, password == null ? "" : password);
      out.write(auth.toByteArray());
      out.flush();
      // A status of 0 means success; any other value is a rejection.
      if (readReply(in, 2)[1] != 0) {
        throw new IOException("SOCKS 5 proxy rejected the user name or password");
      }
    } else if (method != 0) {
      // This covers 0xff, a proxy's reply when no offered method is acceptable.
      throw new IOException("SOCKS 5 proxy accepts none of the offered authentication methods");
    }

    ByteArrayOutputStream request = new ByteArrayOutputStream();
    request.write(new byte[] {5, 1, 0, 3}); // CONNECT to a domain name
    // The host name is limited to 255 UTF-8 bytes by its one-byte length.
    writeShortString(request, host);
    // Port in big-endian order, as in SOCKS 4.
    request.write((port >> 8) & 0xff);
    request.write(port & 0xff);
    out.write(request.toByteArray());
    out.flush();

    // Version, reply code, reserved byte, then the bound address type.
    byte[] reply = readReply(in, 4);
    if (reply[1] != 0) {
      throw new IOException("SOCKS 5 proxy refused the connection to " + host + ":" + port + " (code " + (reply[1] & 0xff) + ")");
    }
    // Skip the bound address (by its type: IPv4, domain name, IPv6) and port.
    int addressLength;
    if (reply[3] == 1) {
      addressLength = 4;
    } else if (reply[3] == 3) {
      // A domain name carries its own length byte.
      addressLength = in.readUnsignedByte();
    } else {
      addressLength = 16;
    }
    // Plus 2 bytes for the port. After this the stream is positioned at the tunnelled data.
    readReply(in, addressLength + 2);
    return socket;
  }

  private static byte[] readReply(DataInputStream in, int length) throws IOException {
    byte[] reply = new byte[length];
    in.readFully(reply);
    return reply;
  }

  /** One length byte, then at most 255 bytes of text. */
  private static void writeShortString(ByteArrayOutputStream out, String text) throws IOException {
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    // Longer text cannot be expressed in the one-byte length.
    if (bytes.length > 255) {
      throw new IOException("Too long for SOCKS 5: " + text);
    }
    out.write(bytes.length);
    out.write(bytes);
  }
}
