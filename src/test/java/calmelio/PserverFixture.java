/*
 * Creates a CVS repository with one pserver login, then accepts loopback connections on a
 * system-chosen port and bridges each one to its own cvs process through two copying threads. The
 * constructor sets everything up and starts the accept thread; close ends the accept loop.
 */
package calmelio;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Test helper: Debian's cvs serving a fresh repository as pserver on a loopback port. Each
 * connection starts one "cvs pserver"; the login tester/secret maps to the system user cvstest,
 * which .ci/run creates.
 */
final class PserverFixture implements AutoCloseable {
  static final String USER = "tester";
  static final String PASSWORD = "secret";

  final File repository;
  private final ServerSocket server;

  PserverFixture(File root) throws Exception {
    repository = new File(root, "repo");
    CvsFixture.cvs(root, "-d", repository.getPath(), "init");
    // openssl passwd -1 produces an MD5-crypt hash as the password field of CVSROOT/passwd.
    Process hash = new ProcessBuilder("openssl", "passwd", "-1", PASSWORD).start();
    String crypted = new String(hash.getInputStream().readAllBytes(), StandardCharsets.US_ASCII).trim();
    hash.waitFor();
    CvsFixture.write(new File(repository, "CVSROOT/passwd"), USER + ":" + crypted + ":cvstest\n");
    // Lets any user read and write the tree, since the server acts as cvstest; X adds execute only
    // to directories and already-executable files.
    new ProcessBuilder("chmod", "-R", "a+rwX", root.getPath()).start().waitFor();
    // Only loopback clients can reach it, with a backlog of five.
    server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
    Thread acceptor = new Thread(this::serve, "pserver");
    acceptor.setDaemon(true);
    acceptor.start();
  }

  /** The CVSROOT of the served repository. */
  String cvsRoot() {
    return ":pserver:" + USER + "@localhost:" + server.getLocalPort() + repository.getPath();
  }

  /** Imports the given files as a new module, through the local repository. */
  void importModule(File root, String module, String... files) throws Exception {
    File source = new File(root, "import-" + module);
    for (String name : files) {
      CvsFixture.write(new File(source, name), name + "\n");
    }
    CvsFixture.cvs(source, "-d", repository.getPath(), "import", "-m", "initial", module, "vendor", "start");
    // Repeated because the import created new files under the repository.
    new ProcessBuilder("chmod", "-R", "a+rwX", repository.getPath()).start().waitFor();
  }

  private void serve() {
    while (!server.isClosed()) {
      try {
        // close makes accept throw, which ends this loop through the catch.
        Socket socket = server.accept();
        // -f skips the user's .cvsrc, --allow-root limits the server to this repository, and
        // discarding stderr keeps its pipe from filling.
        Process cvs = new ProcessBuilder("cvs", "-f", "--allow-root=" + repository.getPath(), "pserver")
            .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // One thread per direction gives full duplex; each closes both of its streams when its
        // input ends.
        pump(socket.getInputStream(), cvs.getOutputStream());
        pump(cvs.getInputStream(), socket.getOutputStream());
      } catch (Exception closed) {
        return;
      }
    }
  }

  private static void pump(InputStream in, OutputStream out) {
    Thread thread = new Thread(() -> {
      try (InputStream from = in; OutputStream to = out) {
        byte[] buffer = new byte[8192];
        for (int n = from.read(buffer); n >= 0; n = from.read(buffer)) {
          to.write(buffer, 0, n);
          // Flushing each chunk passes protocol replies on at once instead of holding them in a
          // buffer.
          to.flush();
        }
      } catch (Exception ended) {
        // the other side closed
      }
    });
    thread.setDaemon(true);
    thread.start();
  }

  @Override
  public void close() throws Exception {
    server.close();
  }

  static String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }
}
