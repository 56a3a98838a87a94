package calmelio;

import static calmelio.StartTest.onEdt;
import static calmelio.StartTest.waitFor;
import static calmelio.WindowJobsTest.click;
import static calmelio.WindowJobsTest.dialog;
import static calmelio.WindowJobsTest.find;
import static calmelio.WindowJobsTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * Tags through the window's actions against the pserver: Add Tag puts the tag on the
 * server, Create Branch at the local revisions with "switch to branch" leaves the branch sticky in
 * CVS/Entries, and Remove Tag, offering the names the repository lists, takes the tag away again; an
 * empty tag name is refused; Create Branch at another tag picked from the names offered branches there.
 */
@ExtendWith(StartTest.DisposeWindows.class)
class TagsTest {

  @TempDir
  File temp;

  @Test
  void tagBranchWithSwitchAndRemoveTag() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      Project project = Project.create();
      project.setPath(wc);
      project.setName("tags");
      MainFrame frame = WindowJobsTest.window(project);
      onEdt(() -> {
        frame.openProject(project, null);
        return null;
      });
      waitFor(() -> ProjectTest.stateOf(frame, "a.txt"));
      onEdt(() -> {
        JTable table = find(frame.getFrame(), JTable.class, t -> t.getModel() == frame.getView().getTree().getTableModel());
        for (int row = 0; row < table.getRowCount(); row++) {
          // Selecting a.txt makes the tag actions apply to it.
          if (((FileEntry) table.getValueAt(row, 0)).getName().equals("a.txt")) {
            table.setRowSelectionInterval(row, row);
          }
        }
        return null;
      });
      String repo = server.repository.getPath();

      run(frame, ActionIds.ADD_TAG);
      JDialog empty = dialog("Add Tag");
      onEdt(() -> {
        AbstractButton ok = find(empty, AbstractButton.class, b -> "OK".equals(b.getText()));
        // OK opens a modal dialog that would block onEdt's wait. Queuing the click lets onEdt
        // return first.
        SwingUtilities.invokeLater(ok::doClick); // the refusal is modal
        return null;
      });
      JDialog refusal = dialog(Labels.invalidInputTitle());
      assertNotNull(onEdt(() -> find(refusal, JLabel.class, l -> "Please enter a tag.".equals(l.getText()))));
      click(refusal, "OK");
      // Once the refusal is closed, the Add Tag dialog is still open and is cancelled.
      click(empty, Labels.cancelText());
      answer(frame, ActionIds.ADD_TAG, "Add Tag", "REL_1", false);
      // rlog lists symbolic names as "NAME: revision". The tag command runs in the background,
      // hence the wait.
      waitFor(() -> CvsFixture.cvs(temp, "-d", repo, "rlog", "mod/a.txt").contains("REL_1:") ? Boolean.TRUE : null);

      answer(frame, ActionIds.CREATE_BRANCH, "Create Branch", "BR_1", true);
      File entries = new File(wc, "CVS/Entries");
      // In a CVS/Entries line an empty options field followed by "T" and the name means the file
      // is sticky on that tag.
      waitFor(() -> PserverFixture.read(entries).contains("//TBR_1") ? Boolean.TRUE : null);
      // The branch starts at local revision 1.1.1.1. As its first branch, the magic branch number
      // ends in .0.2.
      assertTrue(CvsFixture.cvs(temp, "-d", repo, "rlog", "mod/a.txt").contains("BR_1: 1.1.1.1.0.2"));

      run(frame, ActionIds.REMOVE_TAG);
      JDialog remove = dialog("Remove Tag");
      JComboBox<?> names = onEdt(() -> find(remove, JComboBox.class, c -> c.isEditable()));
      // the names offered are those the repository lists for the file
      waitFor(() -> names.getItemCount() == 4 ? Boolean.TRUE : null);
      assertEquals("BR_1 REL_1 start vendor", onEdt(() -> names.getItemAt(0) + " " + names.getItemAt(1) + " "
          + names.getItemAt(2) + " " + names.getItemAt(3)));
      fill(remove, "REL_1", false);
      waitFor(() -> CvsFixture.cvs(temp, "-d", repo, "rlog", "mod/a.txt").contains("REL_1:") ? null : Boolean.TRUE);

      // Create Branch at another tag: the tag picked in its box is where the branch starts
      run(frame, ActionIds.CREATE_BRANCH);
      JDialog branch = dialog("Create Branch");
      JTextField name = onEdt(() -> find(branch, JTextField.class, f -> f.isEditable()));
      // The name field may be a combo box's editor, so the combo box that owns it is skipped.
      JComboBox<?> tags = onEdt(() -> find(branch, JComboBox.class, c -> c.isEditable() && c.getEditor().getEditorComponent() != name));
      waitFor(() -> "BR_1".equals(tags.getItemAt(0)) ? Boolean.TRUE : null);
      onEdt(() -> {
        name.setText("BR_2");
        find(branch, JRadioButton.class, b -> b.getText().equals(TagStrings.getBranchTagRevisionsLabel())).doClick();
        // Item 0 was shown to be BR_1 above.
        tags.setSelectedItem(tags.getItemAt(0)); // BR_1, from which the branch starts
        SwingUtilities.invokeLater(find(branch, AbstractButton.class, b -> "OK".equals(b.getText()))::doClick);
        return null;
      });
      waitFor(() -> PserverFixture.read(entries).contains("//TBR_2") ? Boolean.TRUE : null);
      assertTrue(CvsFixture.cvs(temp, "-d", repo, "rlog", "mod/a.txt").contains("BR_2: 1.1.1.1.0.4"));
    }
  }

  /** Runs the action and answers its dialog with the name (and, for a branch, the local revisions). */
  private static void answer(MainFrame frame, ActionKey action, String title, String name, boolean localRevisions)
      throws Exception {
    run(frame, action);
    fill(dialog(title), name, localRevisions);
  }

  private static void fill(JDialog dialog, String name, boolean localRevisions) throws Exception {
    onEdt(() -> {
      find(dialog, JTextField.class, f -> f.isEditable()).setText(name);
      if (localRevisions) {
        // Clicks whichever radio button is not selected; the test takes it to be the local
        // revisions choice.
        find(dialog, JRadioButton.class, b -> !b.isSelected()).doClick();
      }
      return null;
    });
    // A valid name opens no modal dialog, so the click can wait on the EDT.
    click(dialog, "OK");
  }
}
