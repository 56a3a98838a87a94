package calmelio;

import static calmelio.StartTest.onEdt;
import static calmelio.StartTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Connection preferences, set as the Preferences page sets them: the export page's
 * command logs the communication with the server to the window's output pane only while logging is
 * on, so does a command of the window (Editors), and a server that never answers fails the connection after the timeout of one minute.
 */
class ConnectionPrefsTest {

  @TempDir
  File temp;

  @Test
  void communicationIsLoggedAsSetAndASilentServerTimesOut() throws Exception {
    try (PserverFixture server = new PserverFixture(temp);
         ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      MainFrame frame = WindowJobsTest.window();
      ConnectionSettings settings = frame.getApplication().getStartupOptions().getConnectionSettings();
      OutputPane output = frame.getView().getOutputPane();

      // Logging is off for the first export, so only the second may write protocol lines to the
      // pane.
      settings.setLoggingEnabled(false);
      export(frame, server.cvsRoot(), "quiet");
      settings.setLoggingEnabled(true);
      export(frame, server.cvsRoot(), "logged");
      String text = waitFor(() -> output.textArea.getText().contains("< ok") ? output.textArea.getText() : null);
      // Piece count minus one is the number of matches. Exactly one "> Root" line means only the
      // logged export was written.
      assertEquals(1, text.split("> Root " + server.repository.getPath(), -1).length - 1, text);
      assertTrue(new File(temp, "quiet/mod/a.txt").isFile() && new File(temp, "logged/mod/a.txt").isFile());
      MainFrame window = CommitTest.openOn(wc, "a.txt");
      window.getApplication().getStartupOptions().getConnectionSettings().setLoggingEnabled(true);
      WindowJobsTest.run(window, ActionIds.EDITORS);
      waitFor(() -> window.getView().getOutputPane().textArea.getText().contains("> editors") ? Boolean.TRUE : null);

      // The timeout is 1 (one minute). The elapsed time checked below must lie between 55 s and 90
      // s.
      settings.setConnectionTimeout(1);
      String root = ":pserver:tester@localhost:" + silent.getLocalPort() + "/silent";
      // An entry for the silent root is appended to the user's .cvspass, so a password is known
      // for it.
      Files.write(new File(System.getProperty("user.home"), ".cvspass").toPath(), ("/1 " + root + " A\n")
          .getBytes(StandardCharsets.US_ASCII), StandardOpenOption.APPEND);
      Workspace workspace = new Workspace(ProfileFactory.create(root, new Environment()), temp,
          WorkspaceSettings.create(settings, new CvsSettings()));
      long start = System.currentTimeMillis();
      assertThrows(OperationException.class, () -> workspace.execute(new CheckoutRequest(new CvsFile("mod"), null, "mod"),
          CheckoutTest.monitor(), new UserInput(DialogHost.of(null)), new ErrorSink()));
      long waited = System.currentTimeMillis() - start;
      assertTrue(waited > 55000 && waited < 90000, waited + " ms");
    }
  }

  /** Runs the export page's command for the module into the folder, as Export... does after OK. */
  private void export(MainFrame frame, String cvsRoot, String folder) throws Exception {
    CvsCommandPage page = onEdt(() -> new CvsCommandPage(new ActionContext(frame.getApplication(), frame)));
    File target = new File(temp, folder);
    target.mkdirs();
    onEdt(() -> {
      page.setRepositoryProfile(ProfileFactory.create(cvsRoot, new Environment()));
      page.setFile(target);
      page.setModuleName("mod");
      return null;
    });
    // The command runs on the test thread, off the EDT.
    page.buildCommand().run(CheckoutTest.monitor(), () -> { });
  }
}
