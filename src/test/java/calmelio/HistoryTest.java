package calmelio;

import static calmelio.StartTest.onEdt;
import static calmelio.StartTest.waitFor;
import static calmelio.WindowJobsTest.click;
import static calmelio.WindowJobsTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * History and annotate against the pserver, after a commit: the HistoryRequest that the
 * history task runs lists the modified revision; an AnnotateCommand run in the working copy, its
 * AnnotateParser handing the parsed file to the event manager, gives each line's revision and author.
 */
@ExtendWith(StartTest.DisposeWindows.class)
class HistoryTest {

  @TempDir
  File temp;

  @Test
  void historyListsTheCommitAndAnnotateGivesEachLineWithItsRevisionAndAuthor() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      CvsFixture.write(new File(wc, "a.txt"), "a.txt\nsecond\n");
      CommitTest.commit(wc, "second line", new CvsFile("a.txt"));

      CommandRunner runner = new CommandRunner(wc);
      CommitTest.Events events = new CommitTest.Events();
      List<FileInfo> changes = new ArrayList<>();
      try {
        assertTrue(runner.run(new HistoryRequest(new CvsPath("mod"), null, changes::add), CheckoutTest.monitor(),
            runner.createEnvironment(), events), events.errors.toString());
        assertTrue(runner.run(new AnnotateCommand(new CvsFile("a.txt"), new EncodingSettings().getReaderFactory()),
            CheckoutTest.monitor(), runner.createEnvironment(), events), events.errors.toString());
      } finally {
        runner.close();
      }
      // Only the commit after the import is listed.
      assertEquals(1, changes.size());
      FileInfo change = changes.get(0);
      assertEquals("a.txt MODIFIED 1.2 tester",
          change.getFile().getName() + " " + change.getState() + " " + change.getRevision() + " " + change.getAuthor());
      assertEquals(1, events.annotations.size());
      List lines = events.annotations.get(0).getEntries();
      // Debian's cvs annotates the same lines, e.g. "1.2          (tester   12-Dec-26): second".
      StringBuilder expected = new StringBuilder();
      for (String line : CvsFixture.cvs(temp, "-d", server.repository.getPath(), "rannotate", "mod/a.txt").split("\n")) {
        // Only annotation lines contain "): ", and cvs's header lines are skipped.
        if (line.contains("): ")) {
          // The pattern keeps the revision and author and drops the padding and the parenthesised
          // date. "1.2   (tester   <date>): second" becomes "1.2 tester second".
          expected.append(line.replaceAll("^(\\S+) +\\((\\S+) +[^)]*\\): ", "$1 $2 ")).append('\n');
        }
      }
      StringBuilder parsed = new StringBuilder();
      for (Object line : lines) {
        AnnotationLine annotation = (AnnotationLine) line;
        parsed.append(annotation.getRevision() + " " + annotation.getAuthor() + " " + annotation.getText() + "\n");
      }
      assertEquals(expected.toString(), parsed.toString());
      assertEquals("1.2 tester", ((AnnotationLine) lines.get(1)).getRevision() + " " + ((AnnotationLine) lines.get(1)).getAuthor());
    }
  }

  /**
   * The history window: its filter dialog offers the tags the repository lists; Copy Date
   * puts the selected commit's date and Copy the selected file's row on the clipboard; a double
   * click on a file's change opens the comparison of its two revisions.
   */
  @Test
  void historyWindowOffersTheRepositoryTagsCopiesDateAndPathAndComparesAChange() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      // REL_1 is set on a.txt before the second commit, so the filter's tag list has it.
      CvsFixture.cvs(wc, "-d", server.repository.getPath(), "tag", "REL_1", "a.txt");
      CvsFixture.write(new File(wc, "a.txt"), "a.txt\nsecond\n");
      CommitTest.commit(wc, "second line", new CvsFile("a.txt"));
      MainFrame frame = CommitTest.openOn(wc, "a.txt");
      WindowJobsTest.run(frame, ActionIds.SHOW_HISTORY);
      JDialog filter = WindowJobsTest.shown(JDialog.class, d -> true);
      JComboBox<?> tags = onEdt(() -> find(filter, JComboBox.class, c -> c.isEditable()));
      // The tags load asynchronously, and the list is complete at three items.
      waitFor(() -> tags.getItemCount() == 3 ? Boolean.TRUE : null);
      assertEquals("REL_1", tags.getItemAt(0));
      click(filter, "OK");
      JFrame history = WindowJobsTest.shown(JFrame.class, f -> f.getTitle().startsWith("History"));
      // The commits table is the one with five columns. The files table is found as the other one.
      JTable commits = onEdt(() -> find(history, JTable.class, t -> t.getColumnCount() == 5));
      waitFor(() -> commits.getRowCount() > 0 ? Boolean.TRUE : null);
      // The copied date has minutes precision in the form yyyy-MM-dd HH:mm.
      assertTrue(copied(commits, 0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
      // each commit has its message from the files' log; a modified file is no removed one
      assertEquals("second line", ((Commit) commits.getValueAt(commits.getRowCount() - 1, 0)).getMessage());
      assertFalse(((Commit) commits.getValueAt(commits.getRowCount() - 1, 0)).hasRemoved());
      JTree tree = onEdt(() -> find(history, JTree.class, t -> true));
      JTable files = onEdt(() -> {
        // Selecting the tree's last row fills the files table with that node's changes.
        tree.setSelectionRow(tree.getRowCount() - 1);
        return find(history, JTable.class, t -> t != commits);
      });
      assertTrue(copied(files, 0).contains("a.txt"));
      // Double-clicking the file's change opens its comparison: revision 1.1 against 1.2.
      onEdt(() -> {
        Rectangle cell = files.getCellRect(0, 1, true);
        // A MOUSE_CLICKED event with click count 2 is sent one pixel inside cell (0, 1), so it
        // falls within the row.
        files.dispatchEvent(new MouseEvent(files, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 1, cell.y + 1, 2, false));
        return null;
      });
      DiffView view = WindowJobsTest.shown(DiffView.class, v -> true);
      DiffDocuments texts = view.getDocuments();
      // The left side is 1.1 with the imported text, and the right side is 1.2 with the added
      // line.
      assertEquals("1.1 a.txt\n|1.2 a.txt\nsecond\n", texts.getFirst().getTitle() + " " + texts.getFirst().getText() + "|"
          + texts.getSecond().getTitle() + " " + texts.getSecond().getText());
    }
  }

  /**
   * A folder's history: with sub selected in the directory tree, History is enabled and
   * lists the commits of the files below it, each with its message: tester's in sub, not the one that
   * another user (root, committing locally) made at the top.
   */
  @Test
  void folderHistoryListsTheCommitsBelowTheFolder() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt", "sub/b.txt");
      // workingCopy rewrote only the top CVS/Root, so sub's Root is rewritten too, sending the
      // commit in sub through the pserver as tester.
      CvsFixture.write(new File(wc, "sub/CVS/Root"), server.cvsRoot() + "\n");
      CvsFixture.write(new File(wc, "sub/b.txt"), "b\nsecond\n");
      CommitTest.commit(wc, "in sub", new CvsFile("sub/b.txt"));
      CvsFixture.write(new File(wc, "a.txt"), "a\nsecond\n");
      // This commit goes through the local repository path, so its author is not the pserver
      // login.
      CvsFixture.cvs(wc, "-d", server.repository.getPath(), "commit", "-m", "at the top", "a.txt");
      MainFrame frame = CommitTest.openOn(wc);
      JTree folders = onEdt(() -> find(frame.getFrame(), JTree.class, t -> true));
      // Two rows are expected: the top folder and sub.
      waitFor(() -> folders.getRowCount() == 2 ? Boolean.TRUE : null);
      onEdt(() -> {
        folders.setSelectionRow(1);
        return null;
      });
      waitFor(() -> frame.getActions().getAction(ActionIds.SHOW_HISTORY).isEnabled() ? Boolean.TRUE : null);
      WindowJobsTest.run(frame, ActionIds.SHOW_HISTORY);
      click(WindowJobsTest.shown(JDialog.class, d -> true), "OK");
      JFrame history = WindowJobsTest.shown(JFrame.class, f -> f.getTitle().startsWith("History"));
      JTable commits = onEdt(() -> find(history, JTable.class, t -> t.getColumnCount() == 5));
      waitFor(() -> commits.getRowCount() > 0 ? Boolean.TRUE : null);
      Commit commit = (Commit) commits.getValueAt(0, 0);
      // Only the commit in sub may be listed, not the one made at the top.
      assertEquals("1 tester in sub", commits.getRowCount() + " " + commit.getAuthor() + " " + commit.getMessage());
    }
  }

  /**
   * The history's parts on plain input: commits in two directories outside the tree's root each
   * get a node; a scale of one date places it at the start; the filter dialog reopened on a range
   * without end leaves the end open, though the earlier opening had one.
   */
  @Test
  void historyPartsOnPlainInput() throws Exception {
    // The builder below is rooted at r, while a and b are children of top, so both lie outside the
    // tree's root.
    RepoPath top = new RepoPath(null, "wc", temp, NodeType.DIRECTORY, NodeKind.ROOT);
    Commit commit = new Commit(1, 0);
    for (String name : new String[] {"a", "b"}) {
      ChangeSet changes = new ChangeSet(1, "tester", "", top.createChild(name, NodeType.DIRECTORY, NodeKind.MODULE));
      changes.addFile(Revision.of("f.txt"), "1.1", "HEAD", true);
      commit.add(changes);
    }
    DirectoryNode tree = new DirectoryTreeBuilder(top.createChild("r", NodeType.DIRECTORY, NodeKind.VERSIONED))
        .buildTree(List.of(commit));
    // The tree node holds "a", and its first child holds "b": each directory gets its own node.
    assertEquals("a b", tree.getOwnInfo() + " " + ((DirectoryNode) tree.getChildren().get(0)).getOwnInfo());
    ScaleItem item = new ScaleItem() {
      public Date getDate() {
        return new Date(5);
      }

      public SortableItem getItem() {
        return null;
      }
    };
    DateScale scale = new DateScale();
    scale.prepare(new ItemSet(List.of(item)));
    // With a single date, the scale has no span, and the item is placed at fraction 0.
    assertEquals(0f, scale.getFraction(item));
    HistoryFilterPanel filter = onEdt(() -> new HistoryFilterPanel(null));
    DateRangeOptions range = new DateRangeOptions();
    range.setFromDate(new Date(60000));
    range.setToDate(new Date(120000));
    onEdt(() -> {
      // Loading a range with an end, then the same range without one, must not keep the earlier
      // end.
      filter.loadFrom(null, range, null);
      range.setToDate(null);
      filter.loadFrom(null, range, null);
      return null;
    });
    assertNull(filter.getEndDate());
  }

  /** Selects the row and runs the table's popup copy action; the clipboard's text. */
  private static String copied(JTable table, int row) throws Exception {
    onEdt(() -> {
      // The popup's first item is the copy action, and it copies the selected row.
      table.setRowSelectionInterval(row, row);
      ((JMenuItem) table.getComponentPopupMenu().getComponent(0)).doClick();
      return null;
    });
    // The clipboard is read after the EDT step has run the copy.
    return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
  }
}
