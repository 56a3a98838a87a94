/*
 * Stand-in for an SSL-Explorer gateway (the server can't be had here), written for the tests of
 * CalmeLio's SslExplorerConnector: it speaks what that connector expects and nothing more. It
 * accepts SSL connections on a loopback port, reads an HTTP CONNECT request, checks its Basic
 * Proxy-Authorization against the user and password it was started with, connects to the named
 * host and port, answers "200" and then passes the bytes both ways.
 *
 * Run: java stubs/SslExplorerGateway.java KEYSTORE.p12 STOREPASS USER PASSWORD
 * It prints the port it listens on as its first line of output.
 */
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SslExplorerGateway {
  public static void main(String[] args) throws Exception {
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(args[0])) {
      keys.load(in, args[1].toCharArray());
    }
    KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    managers.init(keys, args[1].toCharArray());
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(managers.getKeyManagers(), null, null);
    String expected = "Basic " + Base64.getEncoder().encodeToString((args[2] + ":" + args[3]).getBytes(StandardCharsets.UTF_8));
    ServerSocket server = ssl.getServerSocketFactory().createServerSocket(0, 5, InetAddress.getLoopbackAddress());
    System.out.println(server.getLocalPort());
    System.out.flush();
    while (true) {
      Socket client = server.accept();
      new Thread(() -> serve(client, expected)).start();
    }
  }

  private static void serve(Socket client, String expected) {
    try {
      InputStream in = client.getInputStream();
      OutputStream out = client.getOutputStream();
      String[] request = readLine(in).split(" ");
      boolean authorized = false;
      for (String line = readLine(in); line.length() > 0; line = readLine(in)) {
        authorized |= line.equalsIgnoreCase("Proxy-Authorization: " + expected);
      }
      if (request.length < 2 || !request[0].equals("CONNECT")) {
        answer(client, "400 Bad Request");
        return;
      }
      if (!authorized) {
        answer(client, "407 Proxy Authentication Required");
        return;
      }
      int colon = request[1].lastIndexOf(':');
      Socket target;
      try {
        target = new Socket(request[1].substring(0, colon), Integer.parseInt(request[1].substring(colon + 1)));
      } catch (IOException e) {
        answer(client, "502 Bad Gateway");
        return;
      }
      out.write("HTTP/1.0 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
      out.flush();
      new Thread(() -> pump(target, client)).start();
      pump(client, target);
    } catch (IOException e) {
      // the client went away
    }
  }

  private static void answer(Socket client, String status) throws IOException {
    client.getOutputStream().write(("HTTP/1.0 " + status + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
    client.close();
  }

  /** Copies from one socket to the other until the first closes, then closes both. */
  private static void pump(Socket from, Socket to) {
    try {
      from.getInputStream().transferTo(to.getOutputStream());
    } catch (IOException e) {
      // one side closed
    }
    try {
      from.close();
      to.close();
    } catch (IOException e) {
      // closed already
    }
  }

  private static String readLine(InputStream in) throws IOException {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    for (int b = in.read(); b != '\n'; b = in.read()) {
      if (b < 0) {
        throw new IOException("closed");
      }
      if (b != '\r') {
        line.write(b);
      }
    }
    return line.toString(StandardCharsets.ISO_8859_1);
  }
}
