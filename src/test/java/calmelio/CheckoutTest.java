package calmelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Check out from the pserver as the check-out wizard's finish runs it: a Workspace for
 * the profile runs a CheckoutRequest per module. The password comes from ~/.cvspass, as after
 * "cvs login".
 */
class CheckoutTest {

  @TempDir
  File temp;

  @Test
  void moduleArrivesUnchangedAndAMissingModuleIsReported() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      // The connection reads its password from ~/.cvspass, so the login must come first.
      login(server);
      server.importModule(temp, "mod", "a.txt", "sub/b.txt");
      File target = new File(temp, "target");
      target.mkdirs();
      Workspace workspace = new Workspace(ProfileFactory.create(server.cvsRoot(), new Environment()), target,
          WorkspaceSettings.create(new ConnectionSettings(), new CvsSettings()));
      // No parent window for any dialog.
      UserInput input = new UserInput(DialogHost.of(null));
      ErrorSink sink = new ErrorSink();

      assertTrue(workspace.execute(new CheckoutRequest(new CvsFile("mod"), null, "mod"), monitor(), input, sink));
      File module = new File(target, "mod");
      // Both directory levels get their CVS admin files.
      assertTrue(new File(module, "CVS/Entries").isFile());
      assertTrue(new File(module, "sub/CVS/Entries").isFile());
      // importModule fills each file with its own path plus a newline.
      assertEquals("a.txt\n", PserverFixture.read(new File(module, "a.txt")));
      assertEquals("sub/b.txt\n", PserverFixture.read(new File(module, "sub/b.txt")));

      // The sink is still empty after the successful checkout, so any error line comes from this
      // failure.
      assertFalse(workspace.execute(new CheckoutRequest(new CvsFile("nosuch"), null, "nosuch"), monitor(), input, sink));
      assertTrue(String.join("\n", sink.getErrors()).contains("nosuch"), sink.getErrors().toString());
    }
  }

  /** Stores the pserver password in ~/.cvspass of the test home, as "cvs login" does. */
  static void login(PserverFixture server) throws Exception {
    File passFile = new File(System.getProperty("user.home"), ".cvspass");
    passFile.getParentFile().mkdirs();
    // A version-1 .cvspass line: "/1", the CVS root and the scrambled password.
    String line = "/1 " + server.cvsRoot() + " " + PasswordScrambler.getInstance().scramble(PserverFixture.PASSWORD) + "\n";
    // APPEND keeps lines from earlier logins in the same home.
    Files.write(passFile.toPath(), line.getBytes(StandardCharsets.US_ASCII), StandardOpenOption.CREATE,
        StandardOpenOption.APPEND);
  }

  /** The progress display of a window's task runner. */
  static ProgressMonitor monitor() throws Exception {
    // Swing components are built on the event thread.
    return StartTest.onEdt(() -> new ProgressView(new ProgressComponent(), new ProgressComponent()));
  }
}
