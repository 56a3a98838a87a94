/*
 * Stand-in for the maker's update server, which can't be had: it serves the latest-release
 * document that CalmeLio's update check reads (a properties text: version, title, prerelease,
 * releaseDate and expiryDate as yyyy-MM-dd, downloadUrl, notes, checksum) over HTTP on a loopback
 * port. The document is read from the given file at every request, so it may change while this
 * runs.
 *
 * Run: java stubs/UpdateServer.java PORT FILE   (PORT 0 takes a free port)
 * It prints the address to give CalmeLio: -Dcalmelio.updateCheckUrl=ADDRESS
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public final class UpdateServer {
  public static void main(String[] args) throws Exception {
    Path document = Path.of(args[1]);
    InetAddress loopback = InetAddress.getLoopbackAddress();
    HttpServer server = HttpServer.create(new InetSocketAddress(loopback, Integer.parseInt(args[0])), 0);
    server.createContext("/", exchange -> {
      if (Files.isRegularFile(document)) {
        byte[] body = Files.readAllBytes(document);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
      } else {
        exchange.sendResponseHeaders(404, -1);
      }
      exchange.close();
    });
    server.start();
    System.out.println("http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/latest.properties");
  }
}
