/*
 * Runs real proxy programs on free loopback ports and checks a module out of the pserver fixture
 * through each of them, driving the workspace directly with freshly built connection settings.
 * Every child process goes into processes and is destroyed in the finally block, so a failed
 * assertion does not leave proxies running. The preferences test changes the running application's
 * own proxy settings, then turns the proxy off and saves, so later tests connect directly.
 */
package calmelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/**
 * Proxies: with the proxy set in the connection settings as the Preferences page
 * sets it, the check-out reaches the loopback pserver through tinyproxy (HTTP CONNECT with a user),
 * danted (SOCKS 4 and SOCKS 5) and the SSL-Explorer stand-in of stubs/; a wrong proxy password
 * fails it.
 */
@ExtendWith(StartTest.DisposeWindows.class)
class ProxyTest {

  @TempDir
  File temp;

  /**
   * Proxy and gateway processes started by this test; destroyed once the check-outs are done.
   */
  private final List<Process> processes = new ArrayList<>();

  @Test
  void checkOutGoesThroughEachProxy() throws Exception {
    String lo = InetAddress.getLoopbackAddress().getHostAddress();
    try (PserverFixture server = new PserverFixture(temp)) {
      CheckoutTest.login(server);
      server.importModule(temp, "mod", "a.txt");
      // Takes the port out of the CVSROOT, e.g. ":pserver:tester@localhost:40123/tmp/x/repo" gives
      // 40123, so tinyproxy can allow CONNECT to that port alone.
      int pserver = Integer.parseInt(server.cvsRoot().replaceAll(".*:(\\d+)/.*", "$1"));
      int http = free();
      int socks = free();
      // The -d flag keeps tinyproxy in the foreground so it stays a child process that can be
      // destroyed. BasicAuth is what makes the "wrong" password attempt fail.
      start(http, "tinyproxy", "-d", "-c", conf("tinyproxy.conf", "Port " + http + "\nListen " + lo + "\nAllow " + lo
          + "\nConnectPort " + pserver + "\nBasicAuth proxyuser proxypass\n"));
      // No client or socks method is required, so both SOCKS cases work with a null user; the pass
      // rules accept only loopback to loopback.
      start(socks, "/usr/sbin/danted", "-f", conf("danted.conf", "internal: " + lo + " port = " + socks
          + "\nexternal: " + lo + "\nclientmethod: none\nsocksmethod: none\nuser.unprivileged: nobody\n"
          + "client pass { from: " + lo + "/32 to: " + lo + "/32 }\nsocks pass { from: " + lo + "/32 to: " + lo + "/32 }\n"));
      File keys = new File(temp, "gateway.p12");
      // Waits for keytool to finish so the keystore exists before the gateway and the trust store
      // settings use it.
      new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA", "-dname",
          "CN=localhost", "-keystore", keys.getPath(), "-storepass", "storepass").inheritIO().start().waitFor();
      // The gateway's self-generated certificate sits in this same keystore, so trusting it lets
      // this JVM's TLS connection to the gateway succeed; it is set before the first check-out.
      System.setProperty("javax.net.ssl.trustStore", keys.getPath());
      System.setProperty("javax.net.ssl.trustStorePassword", "storepass");
      Process gateway = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SslExplorerGateway.java",
          keys.getPath(), "storepass", "proxyuser", "proxypass").start();
      processes.add(gateway);
      // Blocks until the gateway prints its first line, which is the port it listens on.
      int ssl = Integer.parseInt(new BufferedReader(new InputStreamReader(gateway.getInputStream())).readLine());

      assertTrue(checkOut(server, ProxyType.HTTP, http, "proxypass"));
      assertFalse(checkOut(server, ProxyType.HTTP, http, "wrong"));
      assertTrue(checkOut(server, ProxyType.SOCKS4, socks, null));
      assertTrue(checkOut(server, ProxyType.SOCKS5, socks, null));
      assertTrue(checkOut(server, ProxyType.SSL_EXPLORER, ssl, "proxypass"));
    } finally {
      processes.forEach(Process::destroy);
    }
  }

  /**
   * Preferences opened again show the stored proxy user ticked in a field wide enough to read, and
   * OK keeps the user and password.
   */
  @Test
  void preferencesKeepTheProxyUser() throws Exception {
    MainFrame frame = WindowJobsTest.window();
    // These are the live application's settings, so what the dialog writes is read back here.
    ProxySettings proxy = frame.getApplication().getStartupOptions().getConnectionSettings().getProxySettings();
    proxy.setEnabled(true);
    proxy.setServer("localhost");
    proxy.setUser("proxyuser");
    proxy.setPassword("proxypass");
    try {
      WindowJobsTest.run(frame, ActionIds.PREFERENCES);
      JDialog dialog = WindowJobsTest.dialog("Preferences");
      JTextField user = StartTest.onEdt(() -> WindowJobsTest.find(dialog, JTextField.class, f -> "proxyuser".equals(f.getText())));
      // The width goes into the failure message to show how narrow the field was.
      assertTrue(StartTest.onEdt(() -> user.isEnabled() && user.getWidth() > 100), "" + user.getWidth());
      WindowJobsTest.click(dialog, "OK");
      StartTest.waitFor(() -> dialog.isShowing() ? null : Boolean.TRUE);
      assertEquals("proxyuser", proxy.getUser());
      assertEquals("proxypass", proxy.getPassword());
    } finally {
      // The other tests connect without a proxy.
      proxy.setEnabled(false);
      // Saving persists the disabled proxy for the next start.
      frame.getApplication().save();
    }
  }

  /** Checks the module out through the proxy, as the check-out wizard's finish does; whether it arrived. */
  private boolean checkOut(PserverFixture server, ProxyType type, int port, String password) throws Exception {
    // A new ConnectionSettings leaves the application's stored options untouched.
    ConnectionSettings settings = new ConnectionSettings();
    ProxySettings proxy = settings.getProxySettings();
    proxy.setEnabled(true);
    proxy.setType(type);
    proxy.setServer("localhost");
    proxy.setPort(port);
    // Without a password no user is sent, which is how the SOCKS cases connect.
    proxy.setUser(password == null ? null : "proxyuser");
    proxy.setPassword(password);
    // Type and password together name the folder, so the right and wrong HTTP attempts do not
    // share one.
    File target = new File(temp, type + "-" + password);
    target.mkdirs();
    Workspace workspace = new Workspace(ProfileFactory.create(server.cvsRoot(), new Environment()), target,
        WorkspaceSettings.create(settings, new CvsSettings()));
    ErrorSink sink = new ErrorSink();
    try {
      workspace.execute(new CheckoutRequest(new CvsFile("mod"), null, "mod"), CheckoutTest.monitor(),
          new UserInput(DialogHost.of(null)), sink);
    } catch (OperationException refused) {
      // A refused connection counts as not arrived; otherwise success means a.txt exists in the
      // checked-out module.
      return false;
    }
    return new File(target, "mod/a.txt").isFile();
  }

  private String conf(String name, String text) throws Exception {
    File file = new File(temp, name);
    CvsFixture.write(file, text);
    return file.getPath();
  }

  /** Starts the program and waits until it listens on the port. */
  private void start(int port, String... command) throws Exception {
    // Output and errors go to a log named after the program, e.g. danted.log for /usr/sbin/danted.
    processes.add(new ProcessBuilder(command).redirectErrorStream(true)
        .redirectOutput(new File(temp, new File(command[0]).getName() + ".log")).start());
    // waitFor retries while null is returned; a probe that connects means the program is
    // listening.
    StartTest.waitFor(() -> {
      try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), port)) {
        return Boolean.TRUE;
      } catch (java.io.IOException notYet) {
        return null;
      }
    });
  }

  private static int free() throws Exception {
    // Port 0 lets the system pick a free port; the socket closes again before the port is
    // returned.
    try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      return socket.getLocalPort();
    }
  }
}
