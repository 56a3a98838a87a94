/*
 * Drives PreferencesDialog and the Project Settings dialog of an open main window on the event
 * thread. It checks effects outside the dialogs: values reloaded through StartupOptions.load, the
 * permissions of a checked-out file, a file's status after a rescan, and the requests a local HTTP
 * proxy sees. The update check test starts a separate Java process that serves a properties file,
 * rewritten between checks, and points calmelio.updateCheckUrl at the URL that process prints. It
 * sets the proxy through the dialog, then calls runStartupAction with different last check times.
 */
package calmelio;

import static calmelio.StartTest.onEdt;
import static calmelio.StartTest.waitFor;
import static calmelio.WindowJobsTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * Preferences: a number typed on the commit page ("Remember up to") is stored by OK and
 * read back by StartupOptions.load, and one out of the page's range is refused; the excluded files
 * set in Project Settings reach the project's rescan; the update check asks the stand-in server
 * (stubs/UpdateServer.java) through the proxy of its page, when the interval has passed, and
 * announces a newer version only, decided by the document just read.
 */
@ExtendWith(StartTest.DisposeWindows.class)
class PreferencesTest {

  @TempDir
  File temp;

  @Test
  void changedValueIsStoredAndOutOfRangeIsRefused() throws Exception {
    MainFrame frame = StartTest.openWindow();
    PreferencesDialog dialog = StartTest.onEdt(() -> {
      PreferencesDialog d = new PreferencesDialog(frame.getApplication(), frame.getActions(), frame.getDialogHost());
      d.onShow();
      return d;
    });
    JFormattedTextField field = StartTest.onEdt(() -> (JFormattedTextField) label(dialog.getComponent(), "Remember up to").getLabelFor());
    // Picks a value that differs from the one shown, so the stored value visibly changes whatever
    // earlier runs left.
    int value = StartTest.onEdt(() -> "23".equals(field.getText())) ? 24 : 23;
    StartTest.onEdt(() -> {
      field.setText(String.valueOf(value));
      dialog.apply();
      return null;
    });
    // Reading back through StartupOptions.load checks what was stored, not the dialog's own
    // fields.
    assertEquals(value, StartupOptions.load(new HashSet(), null).getActionSettings().getCommitSettings()
        .getMaxCommitMessagesToRemember());

    StartTest.onEdt(() -> {
      // 500 lies outside the page's range; apply throws ValidationException, and onEdt passes it
      // on to assertThrows.
      field.setText("500");
      return null;
    });
    assertThrows(ValidationException.class, () -> StartTest.onEdt(() -> {
      dialog.apply();
      return null;
    }));
  }

  /** The "(Pro)" read-only check-out stays off whatever is stored; check-outs stay writable. */
  @Test
  void proReadOnlyCheckoutStaysOff() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      CheckoutTest.login(server);
      server.importModule(temp, "mod", "a.txt");
      MainFrame frame = StartTest.openWindow();
      CvsSettings settings = frame.getApplication().getStartupOptions().getProjectSettings();
      // Set in memory before the dialog opens, so the unselected radio button shows that the
      // stored flag is ignored.
      settings.setCheckoutReadOnly(true);
      onEdt(() -> {
        PreferencesDialog d = new PreferencesDialog(frame.getApplication(), frame.getActions(), frame.getDialogHost());
        d.onShow();
        assertFalse(find(d.getComponent(), JRadioButton.class, b -> b.getText().contains(SettingsTexts.readOnlyLabel())).isSelected());
        d.apply();
        return null;
      });
      assertFalse(StartupOptions.load(new HashSet(), null).getProjectSettings().isCheckoutReadOnly());
      File target = new File(temp, "target");
      target.mkdirs();
      Workspace workspace = new Workspace(ProfileFactory.create(server.cvsRoot(), new Environment()), target,
          WorkspaceSettings.create(new ConnectionSettings(), settings));
      workspace.execute(new CheckoutRequest(new CvsFile("mod"), null, "mod"), CheckoutTest.monitor(),
          new UserInput(DialogHost.of(null)), new ErrorSink());
      // The owner write bit shows the check-out stayed writable, though it ran with the same
      // settings object whose flag was set.
      assertTrue(Files.getPosixFilePermissions(new File(target, "mod/a.txt").toPath()).contains(PosixFilePermission.OWNER_WRITE));
    }
  }

  @Test
  void excludedFilesOfTheProjectSettingsReachTheRescan() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      CvsFixture.write(new File(wc, "x.log"), "x\n");
      MainFrame frame = CommitTest.openOn(wc, "x.log");
      // Before the change, x.log is an ordinary unversioned file.
      assertEquals(FileStatus.UNVERSIONED, ProjectTest.stateOf(frame, "x.log"));
      WindowJobsTest.run(frame, ActionIds.PROJECT_SETTINGS);
      JDialog dialog = WindowJobsTest.dialog(SettingsTexts.projectSettingsTitle());
      onEdt(() -> {
        // The pattern field is found by its tooltip, which mentions *.bin; entering *.log is what
        // should exclude x.log.
        find(dialog, JTextField.class, f -> f.getToolTipText() != null && f.getToolTipText().contains("*.bin")).setText("*.log");
        return null;
      });
      WindowJobsTest.click(dialog, "OK");
      WindowJobsTest.run(frame, ActionIds.RESCAN);
      // The status changes after the rescan runs, so it is polled rather than read once.
      waitFor(() -> ProjectTest.stateOf(frame, "x.log") == FileStatus.IGNORED ? Boolean.TRUE : null);
    }
  }

  @Test
  void updateCheckAnnouncesANewerVersionWhenDueThroughTheProxy() throws Exception {
    Path latest = temp.toPath().resolve("latest.properties");
    String released = new SimpleDateFormat("yyyy-MM-dd").format(ProductInfo.getInstance().getReleaseDate());
    // The first document names the running version and release date, so the first check finds
    // nothing newer.
    Files.writeString(latest, "version=" + ProductInfo.getInstance().getVersion() + "\nreleaseDate=" + released + "\n");
    Process stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/UpdateServer.java", "0",
        latest.toString()).start();
    List<String> proxied = new CopyOnWriteArrayList<>();
    try (ServerSocket proxy = proxy(proxied)) {
      // The process's first output line is the URL it serves.
      String url = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
      // Sends the update check to the local process; the finally block clears it so later tests
      // see the default.
      System.setProperty("calmelio.updateCheckUrl", url);
      MainFrame frame = StartTest.openWindow();
      StartupOptions options = frame.getApplication().getStartupOptions();
      UpdateCheckSettings settings = options.getUpdateCheck();
      settings.setCheckInterval(CheckInterval.DAILY);
      onEdt(() -> {
        PreferencesDialog d = new PreferencesDialog(frame.getApplication(), frame.getActions(), frame.getDialogHost());
        d.onShow();
        JCheckBox use = find(d.getComponent(), JCheckBox.class, b -> b.getText().equals(ProxyStrings.getDescription()));
        use.setSelected(true);
        ((JTextField) label(use.getParent(), "Host").getLabelFor()).setText("127.0.0.1");
        ((JTextField) label(use.getParent(), "Port").getLabelFor()).setText(String.valueOf(proxy.getLocalPort()));
        d.apply();
        return null;
      });
      options.setStartupMode(StartupAction.DO_NOTHING);
      // Clearing the last check time and the known version makes the first check due.
      settings.setLastCheckTime(null);
      settings.setKnownLatestVersion(null);
      check(frame);
      // A last check time that is set again shows that the first check has finished.
      waitFor(settings::getLastCheckTime);

      Files.writeString(latest, "version=7.2.0\nreleaseDate=2016-03-01\n");
      Date recent = new Date(System.currentTimeMillis() - 3600000);
      // An hour ago is within the daily interval, so no check may run: the time stays the same
      // object and the proxy records no second request.
      settings.setLastCheckTime(recent);
      check(frame);
      // The pause gives a check that wrongly started time to reach the proxy before the
      // assertions.
      Thread.sleep(1000);
      assertSame(recent, settings.getLastCheckTime());
      assertEquals(1, proxied.size());
      assertEquals(0L, onEdt(() -> List.of(Window.getWindows()).stream()
          .filter(w -> w.isShowing() && w instanceof JDialog && "Update Check".equals(((JDialog) w).getTitle())).count()));

      // Two days before the recent time is past the daily interval, so the check runs through the
      // proxy again and announces the version.
      settings.setLastCheckTime(new Date(recent.getTime() - 2 * 86400000L));
      check(frame);
      JDialog announced = WindowJobsTest.dialog("Update Check");
      assertEquals("A new version is available.", ((Object[]) find(announced, JOptionPane.class, p -> true).getMessage())[0]);
      // Both requests reached the proxy as absolute-URL request lines, the form a client sends to
      // an HTTP proxy.
      assertEquals(List.of("GET " + url + " HTTP/1.1", "GET " + url + " HTTP/1.1"), proxied);

      // A later document naming the running version announces nothing.
      onEdt(() -> {
        announced.dispose();
        return null;
      });
      // With the running version back in the document, a due check completes, seen by its later
      // check time, and opens no dialog.
      Files.writeString(latest, "version=" + ProductInfo.getInstance().getVersion() + "\nreleaseDate=" + released + "\n");
      settings.setLastCheckTime(new Date(recent.getTime() - 2 * 86400000L));
      check(frame);
      waitFor(() -> settings.getLastCheckTime().after(recent) ? Boolean.TRUE : null);
      Thread.sleep(1000);
      assertEquals(0L, onEdt(() -> List.of(Window.getWindows()).stream()
          .filter(w -> w.isShowing() && w instanceof JDialog && "Update Check".equals(((JDialog) w).getTitle())).count()));
    } finally {
      System.clearProperty("calmelio.updateCheckUrl");
      stub.destroy();
    }
  }

  private static void check(MainFrame frame) throws Exception {
    onEdt(() -> {
      frame.getApplication().runStartupAction(frame);
      return null;
    });
  }

  /** An HTTP proxy on a loopback port that notes the request lines and fetches what they ask for. */
  private static ServerSocket proxy(List<String> requests) throws Exception {
    // Port 0 lets the system pick a free port, bound to the loopback address only.
    ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
    Thread thread = new Thread(() -> {
      while (!server.isClosed()) {
        try (Socket socket = server.accept()) {
          BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
          String request = in.readLine();
          // Header lines are read up to the blank line and dropped; only the request line is kept.
          for (String header = in.readLine(); !header.isEmpty(); header = in.readLine()) {
          }
          requests.add(request);
          // The request line's second token is the absolute URL. The proxy fetches it directly and
          // returns the body with a Content-Length.
          byte[] body = new URL(request.split(" ")[1]).openStream().readAllBytes();
          socket.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n")
              .getBytes(StandardCharsets.US_ASCII));
          socket.getOutputStream().write(body);
        } catch (Exception closed) {
          // Any exception ends the thread, including the one accept throws once the server socket
          // is closed.
          return;
        }
      }
    });
    // Daemon, so the accept loop cannot keep the JVM alive after the test.
    thread.setDaemon(true);
    thread.start();
    return server;
  }

  private static JLabel label(Component component, String text) {
    return find(component, JLabel.class, l -> text.equals(l.getText()));
  }
}
