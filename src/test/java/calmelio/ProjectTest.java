package calmelio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A project made of a working copy that Debian's cvs checked out: opened in a window the way Main
 * joins the parts, the file table shows each file's state from CVS/Entries, and again when a file
 * changes on disk.
 */
class ProjectTest {

  @TempDir
  File temp;

  @Test
  void openedWorkingCopyShowsEachFileWithItsState() throws Exception {
    CvsFixture cvs = new CvsFixture(temp, "mod", "same.txt", "changed.txt", "gone.txt", "watched.txt");
    File wc = cvs.workingCopy;
    CvsFixture.write(new File(wc, "changed.txt"), "edited\n");
    // Moves the modification time 5 s ahead so it differs from the time in CVS/Entries, even when
    // the edit falls in the same second as the checkout.
    new File(wc, "changed.txt").setLastModified(System.currentTimeMillis() + 5000);
    CvsFixture.write(new File(wc, "new.txt"), "new\n");
    CvsFixture.cvs(wc, "add", "new.txt");
    // Never added to CVS, so it must show as UNVERSIONED.
    CvsFixture.write(new File(wc, "loose.txt"), "loose\n");
    new File(wc, "gone.txt").delete();
    // Deleted and then cvs-removed, which gives REMOVED rather than a missing file.
    CvsFixture.cvs(wc, "remove", "gone.txt");

    MainFrame frame = StartTest.openWindow();
    Project project = Project.create();
    project.setPath(wc);
    project.setName("wc");
    CountDownLatch opened = new CountDownLatch(1);
    StartTest.onEdt(() -> {
      frame.openProject(project, opened::countDown);
      return null;
    });
    // The await result is ignored. After a 30 s timeout the state assertions below are what fail.
    opened.await(30, TimeUnit.SECONDS);
    Map<String, FileStatus> states = StartTest.onEdt(() -> {
      Map<String, FileStatus> found = new HashMap<>();
      for (String name : new String[] {"same.txt", "changed.txt", "new.txt", "gone.txt", "loose.txt"}) {
        found.put(name, stateOf(frame, name));
      }
      return found;
    });
    assertEquals(FileStatus.UNCHANGED, states.get("same.txt"));
    assertEquals(FileStatus.MODIFIED, states.get("changed.txt"));
    assertEquals(FileStatus.ADDED, states.get("new.txt"));
    assertEquals(FileStatus.REMOVED, states.get("gone.txt"));
    assertEquals(FileStatus.UNVERSIONED, states.get("loose.txt"));

    // The open project's files are watched: one edited on disk shows its new state by itself.
    CvsFixture.write(new File(wc, "watched.txt"), "edited outside\n");
    new File(wc, "watched.txt").setLastModified(System.currentTimeMillis() + 5000);
    // Nothing triggers a refresh here. Only the file watcher can bring the change in, so this
    // polls until it does.
    StartTest.waitFor(() -> stateOf(frame, "watched.txt") == FileStatus.MODIFIED ? Boolean.TRUE : null);

    // Rescan reads the disk again: a file edited since shows as modified.
    CvsFixture.write(new File(wc, "same.txt"), "edited too\n");
    new File(wc, "same.txt").setLastModified(System.currentTimeMillis() + 5000);
    StartTest.onEdt(() -> {
      frame.getActions().getAction(ActionIds.RESCAN).actionPerformed(null);
      return null;
    });
    StartTest.waitFor(() -> stateOf(frame, "same.txt") == FileStatus.MODIFIED ? Boolean.TRUE : null);
  }

  @Test
  void remoteStatusOfAFileNotYetInTheTreeIsKept() throws Exception {
    RootNode root = RootNode.forDirectory(temp);
    StatusTreeUpdater updater = new StatusTreeUpdater(root);
    // "sub" has no node in the tree yet. Applying the change must create the directory node and
    // keep the remote state on the new entry.
    updater.addPending(Revision.of("sub/new.txt"), StatusKind.NEEDS_PATCH, "Needs Patch");
    StartTest.onEdt(updater::applyChanges);
    // get(0) relies on "sub" being the root's only child directory.
    StatusEntry entry = (StatusEntry) ((RepoPath) root.getChildDirs().get(0)).getEntries().get(0);
    assertEquals(StatusKind.NEEDS_PATCH, entry.getKind());
    assertEquals("Needs Patch", entry.getSecondaryText());
  }

  static FileStatus stateOf(MainFrame frame, String name) {
    FileEntry entry = entryOf(frame, name);
    return entry == null ? null : entry.getStatus();
  }

  /** The named file's entry in the window's file table, null when it is not listed. */
  static FileEntry entryOf(MainFrame frame, String name) {
    TableModel table = frame.getView().getTree().getTableModel();
    for (int row = 0; row < table.getRowCount(); row++) {
      // Column 0 is expected to hold the FileEntry. Any other value throws ClassCastException.
      FileEntry entry = (FileEntry) table.getValueAt(row, 0);
      if (entry.getName().equals(name)) {
        return entry;
      }
    }
    return null;
  }
}
