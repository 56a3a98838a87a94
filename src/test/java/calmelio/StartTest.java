package calmelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * The start from calmelio.Main under a display: the window opens, closing it saves the settings
 * files, and the next start restores the window bounds. The settings folder lies in the test home
 * that pom.xml sets as user.home.
 */
class StartTest {

  /** Closing the last window ends the program; in the test run that exit is refused. */
  @SuppressWarnings("removal")
  @BeforeAll
  static void refuseExit() {
    // Every other permission is allowed, so only System.exit is refused.
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkPermission(Permission perm) {
      }

      @Override
      public void checkExit(int status) {
        throw new SecurityException("exit refused in tests");
      }
    });
  }

  @SuppressWarnings("removal")
  @AfterAll
  static void allowExit() {
    // Removes the manager so later test classes run without it.
    System.setSecurityManager(null);
  }

  /**
   * Runs the probe on the EDT up to 200 times, 100 ms apart (about 20 seconds). Null means not
   * yet, and any other value is returned.
   */
  static <T> T waitFor(Callable<T> probe) throws Exception {
    for (int i = 0; i < 200; i++) {
      T value = onEdt(probe);
      if (value != null) {
        return value;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("timed out");
  }

  /**
   * Runs the call on the EDT and waits for it; its exception is rethrown on the calling thread.
   * invokeAndWait throws if called from the EDT itself, so this must not be.
   */
  static <T> T onEdt(Callable<T> call) throws Exception {
    Object[] result = new Object[1];
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        result[0] = call.call();
      } catch (Exception e) {
        failure[0] = e;
      }
    });
    if (failure[0] != null) {
      throw failure[0];
    }
    @SuppressWarnings("unchecked")
    T value = (T) result[0];
    return value;
  }

  /** A main window of an application made of the stored settings the way Main joins them. */
  static MainFrame openWindow() throws Exception {
    return onEdt(() -> {
      ActionSet actions = new ActionSet();
      ApplicationContext application = new ApplicationContext(StartupOptions.load(new java.util.HashSet(), null),
          ProjectRegistry.load(new java.util.HashSet()), UiSettings.load(new java.util.HashSet(), true, actions), actions);
      MainFrame frame = application.openWindow();
      WindowJobsTest.opened.add(frame);
      return frame;
    });
  }

  /** Starts the program, dismisses the welcome dialog and returns the shown main window. */
  static JFrame start() throws Exception {
    Main.main(new String[0]);
    // The welcome dialog is taken to be the first showing dialog.
    JDialog welcome = waitFor(() -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()) {
          return (JDialog) w;
        }
      }
      return null;
    });
    onEdt(() -> {
      welcome.dispatchEvent(new WindowEvent(welcome, WindowEvent.WINDOW_CLOSING));
      return null;
    });
    return waitFor(() -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof JFrame && w.isShowing()) {
          return (JFrame) w;
        }
      }
      return null;
    });
  }

  static void close(JFrame frame) throws Exception {
    onEdt(() -> {
      try {
        // The program's exit after the last window saves surfaces here as the SecurityException
        // from refuseExit.
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      } catch (SecurityException refusedExit) {
        // the program ends after the last window has saved
      }
      return null;
    });
    // Waits until the frame is disposed, so the settings files are written before the checks.
    waitFor(() -> frame.isDisplayable() ? null : Boolean.TRUE);
  }

  @Test
  void startOpensTheWindowAndClosingSavesWhatTheNextStartRestores() throws Exception {
    File settings = SettingsDirectory.getFile("settings.xml");
    File projects = SettingsDirectory.getFile("projects.xml");
    // Deleted first so the assertions can only pass on files this start writes.
    Files.deleteIfExists(settings.toPath());
    Files.deleteIfExists(projects.toPath());

    JFrame frame = start();
    assertEquals(Main.getTitle(), frame.getTitle());
    assertNotNull(frame.getJMenuBar());
    assertTrue(frame.getJMenuBar().getMenuCount() > 0);
    Rectangle bounds = new Rectangle(30, 40, 700, 500);
    onEdt(() -> {
      frame.setBounds(bounds);
      return null;
    });
    close(frame);
    assertTrue(settings.isFile(), "settings.xml written");
    assertTrue(projects.isFile(), "projects.xml written");

    JFrame again = start();
    // Only the size is compared; the location is not asserted.
    assertEquals(bounds.getSize(), again.getSize());
    close(again);
  }

  /**
   * Closes every window after each test of the classes that extend with it, once the commands
   * the windows still run (e.g. the refreshes after a commit) have ended.
   */
  static final class DisposeWindows implements AfterEachCallback {
    @Override
    public void afterEach(ExtensionContext context) throws Exception {
      // Each pass waits for a no-op job, submitted at the lowest int priority, to run. The second
      // pass covers jobs queued by those still running. After 30 seconds without it, the windows
      // are disposed anyway.
      for (MainFrame w : WindowJobsTest.opened) {
        for (int i = 0; i < 2; i++) {
          CountDownLatch idle = new CountDownLatch(1);
          w.getTaskRunner().submit((monitor, callback) -> {
            idle.countDown();
            callback.done();
          }, Integer.MIN_VALUE, false);
          idle.await(30, TimeUnit.SECONDS);
        }
      }
      // Cleared so the next test starts with no windows of its own.
      WindowJobsTest.opened.clear();
      onEdt(() -> {
        for (Window w : Window.getWindows()) {
          w.dispose();
        }
        return null;
      });
    }
  }
}
