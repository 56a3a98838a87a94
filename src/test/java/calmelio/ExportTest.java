package calmelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static calmelio.StartTest.onEdt;
import static calmelio.StartTest.waitFor;

import java.io.File;
import java.util.zip.ZipFile;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/**
 * Export as the export page's command runs it: a Workspace of the profile in the target
 * folder runs an ExportRequest at a tag, which sends its arguments through ExportArguments; and
 * Export Backup of the selected files from the window, into a zip file and into a directory.
 */
@ExtendWith(StartTest.DisposeWindows.class)
class ExportTest {

  @TempDir
  File temp;

  @Test
  void filesAreExportedAtTheTagWithoutCvsFolders() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt", "sub/b.txt");
      // REL_1 is set before a.txt changes, so exporting at the tag must give the imported text.
      CvsFixture.cvs(wc, "-d", server.repository.getPath(), "tag", "REL_1");
      CvsFixture.write(new File(wc, "a.txt"), "after the tag\n");
      CvsFixture.cvs(wc, "-d", server.repository.getPath(), "commit", "-m", "later", "a.txt");
      File target = new File(temp, "out");
      target.mkdirs();
      Workspace workspace = new Workspace(ProfileFactory.create(server.cvsRoot(), new Environment()), target,
          WorkspaceSettings.create(new ConnectionSettings(), new CvsSettings()));
      ErrorSink sink = new ErrorSink();

      assertTrue(workspace.execute(new ExportRequest("mod", "REL_1", null, "exported"), CheckoutTest.monitor(),
          new UserInput(DialogHost.of(null)), sink), sink.getErrors().toString());
      File exported = new File(target, "exported");
      assertEquals("a.txt\n", PserverFixture.read(new File(exported, "a.txt")));
      assertEquals("sub/b.txt\n", PserverFixture.read(new File(exported, "sub/b.txt")));
      // An export writes no CVS folders at any level.
      assertFalse(new File(exported, "CVS").exists() || new File(exported, "sub/CVS").exists());
      // The folder of an earlier export is no working directory: exporting again writes over it.
      assertTrue(workspace.execute(new ExportRequest("mod", null, null, "exported"), CheckoutTest.monitor(),
          new UserInput(DialogHost.of(null)), sink), sink.getErrors().toString());
      // Without a tag, the export gives the latest revision, written over the earlier export's
      // file.
      assertEquals("after the tag\n", PserverFixture.read(new File(exported, "a.txt")));
    }
  }

  @Test
  void backupCopiesTheSelectedFilesIntoAZipFileOrADirectory() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt", "b.txt");
      MainFrame frame = CommitTest.openOn(wc, "a.txt");
      // The name is given without an extension, and the zip is expected at backup.zip.
      backUp(frame, "Zip File...", new File(temp, "backup"));
      try (ZipFile zip = new ZipFile(new File(temp, "backup.zip"))) {
        // Joining all entry names must give just a.txt: only the selected file is backed up, not
        // b.txt.
        assertEquals("a.txt", zip.stream().map(e -> e.getName()).reduce((a, b) -> a + " " + b).get());
      }
      File directory = new File(temp, "copy");
      // The directory has to exist before it is chosen in the open dialog.
      directory.mkdirs();
      backUp(frame, "Directory...", directory);
      assertTrue(new File(directory, "a.txt").isFile());
      assertFalse(new File(directory, "b.txt").exists());
    }
  }

  private static void backUp(MainFrame frame, String kind, File target) throws Exception {
    WindowJobsTest.run(frame, ActionIds.EXPORT_BACKUP);
    WindowJobsTest.click(WindowJobsTest.dialog(ExportBackupStrings.getName()), kind);
    // A zip file is chosen as a file to write.
    JFileChooser chooser = WindowJobsTest.shown(JFileChooser.class, c -> true);
    assertEquals(kind.startsWith("Zip") ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG, chooser.getDialogType());
    WindowJobsTest.enterName(chooser, target);
    // The backup finishes asynchronously. Its line in the output pane shows it is done and names
    // the target.
    waitFor(() -> frame.getView().getOutputPane().textArea.getText().contains("1 files backed up into " + target) ? Boolean.TRUE : null);
  }
}
