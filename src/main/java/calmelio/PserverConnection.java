package calmelio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLSocketFactory;

/**
 * A connection to a CVS password server (":pserver:"): a TCP socket (port 2401 by default) on
 * which the client authenticates with "BEGIN AUTH REQUEST" and the scrambled password; with
 * {@link #setSecure} the socket runs over SSL (":sserver:").
 */
public final class PserverConnection extends Connection {
  public static final int DEFAULT_PORT = 2401;

  private final String password;
  private final String host;
  private final int port;
  private final String user;
  private final int timeoutMillis;
  private boolean secure;
  private ProxySettings proxy = new ProxySettings();
  private Socket socket;

  /**
   * @param path          the repository path on the server
   * @param password      the plain password
   * @param port          the port, 0 for 2401
   * @param timeoutMillis the timeout of establishing the connection (connect and login), 0 for none
   */
  public PserverConnection(String path, String password, String host, int port, String user, int timeoutMillis,
                           ConnectionListener listener) {
    super(path, listener);
    this.password = password == null ? "" : password;
    this.host = host;
    // A port of 0 or below means 2401, which getCvsRoot then leaves out.
    this.port = port > 0 ? port : DEFAULT_PORT;
    this.user = user;
    this.timeoutMillis = timeoutMillis;
  }

  /** Makes the connection use SSL (":sserver:"). */
  public void setSecure(boolean secure) {
    this.secure = secure;
  }

  /** The proxy the connection goes through; a disabled one connects directly. */
  public void setProxy(ProxySettings proxy) {
    this.proxy = proxy;
  }

  @Override
  public String getCvsRoot() {
    // The port is written only when it is not 2401: user "u", host "h", port 2402 and root "/cvs"
    // give ":pserver:u@h:2402/cvs", while port 2401 gives ":pserver:u@h:/cvs".
    return (secure ? ":sserver:" : ":pserver:") + user + "@" + host + ":" + (port != DEFAULT_PORT ? String.valueOf(port) : "") + getRootPath();
  }

  @Override
  protected void connect() throws ConnectionOpenException {
    try {
      // The timeout applies while the connection is established (proxy, SSL and login).
      socket = proxy.createConnection((proxyHost, proxyPort) -> {
        Socket plain = new Socket();
        plain.connect(new InetSocketAddress(proxyHost, proxyPort), timeoutMillis);
        plain.setSoTimeout(timeoutMillis);
        return plain;
      }).connect(host, port);
      if (secure) {
        // SSL runs over the socket that is already connected, possibly through the proxy. With
        // autoClose true, closing the SSL socket also closes that socket.
        socket = ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, host, port, true);
      }
      OutputStream out = socket.getOutputStream();
      String auth = "BEGIN AUTH REQUEST\n" + getRootPath() + "\n" + user + "\n"
          + PasswordScrambler.getInstance().scramble(password) + "\nEND AUTH REQUEST\n";
      out.write(auth.getBytes(StandardCharsets.UTF_8));
      out.flush();
      StringBuilder answer = new StringBuilder();
      int c;
      // Reads one byte at a time from the raw stream, so no byte after the newline is used up
      // before setStreams gets the stream. The end of the stream also ends the line.
      while ((c = socket.getInputStream().read()) >= 0 && c != '\n') {
        answer.append((char) c);
      }
      String line = answer.toString();
      if (line.equals("I LOVE YOU")) {
        // Login is done, so reads from now on wait without a time limit.
        socket.setSoTimeout(0);
        setStreams(socket.getInputStream(), out);
        return;
      }
      // "I HATE YOU" means a wrong user name or password. Any other line starts a server error,
      // and the rest of its lines are read as the message.
      String rest = line.equals("I HATE YOU") ? null : readRest(line);
      // Closed before the exception is thrown, so a failed login leaves no socket open.
      disconnect();
      if (rest == null) {
        throw new ConnectionOpenException("Login as " + user + " on " + host + " failed: wrong user name or password.");
      }
      throw new ConnectionOpenException("Login on " + host + " failed: " + rest);
    } catch (IOException e) {
      disconnect();
      throw new ConnectionException("Cannot connect to " + host + ":" + port + ": " + e.getMessage(), e);
    }
  }

  /** The server's message, e.g. "E ... no such repository" lines before "error 0 ...". */
  private String readRest(String first) {
    // The "E " prefix of CVS error lines is dropped from the first line and from every following
    // line.
    StringBuilder text = new StringBuilder(first.startsWith("E ") ? first.substring(2) : first);
    if (socket == null) {
      return text.toString();
    }
    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
      // Reads until the server closes the stream. The login timeout is still set, so a silent
      // server ends the loop through the catch.
      for (String line = reader.readLine(); line != null; line = reader.readLine()) {
        text.append('\n').append(line.startsWith("E ") ? line.substring(2) : line);
      }
    } catch (IOException e) {
      // the server has closed the connection
    }
    return text.toString();
  }

  @Override
  protected void disconnect() {
    if (socket != null) {
      try {
        socket.close();
      } catch (IOException e) {
        // closing anyway
      }
    }
  }
}
