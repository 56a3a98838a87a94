package calmelio;

import static calmelio.StartTest.onEdt;
import static calmelio.StartTest.waitFor;
import static calmelio.WindowJobsTest.click;
import static calmelio.WindowJobsTest.dialog;
import static calmelio.WindowJobsTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * Repository profiles from the check-out wizard's profile page: an SSH profile with a
 * private key file is added, read back after a restart with its pass phrase from the encrypted
 * passwords file, edited into a password login under its own name, and removed.
 */
@ExtendWith(StartTest.DisposeWindows.class)
class ProfilesTest {

  /**
   * Used both as the CVSROOT and as the profile name, because a profile saved without a name is
   * found under its CVSROOT. The port 2222 in it is checked against the saved profile.
   */
  private static final String ROOT = ":ext:cvstest@localhost:2222/var/lib/cvs";

  @Test
  void sshProfileIsAddedReadBackEditedAndRemoved() throws Exception {
    WindowJobsTest.run(WindowJobsTest.window(), ActionIds.CHECKOUT);
    JDialog wizard = dialog("Check Out Module");
    JDialog add = open(wizard, "Add Repository...", "Add Repository");
    click(add, "SSH login with the private key file:");
    fill(add, ROOT, "/keys/id", "phrase");
    click(add, "OK");
    SshRepository saved = (SshRepository) stored(ROOT);
    assertEquals("/keys/id", ((SshPublicKeySettings) saved.getSettings()).getPrivateKeyFile());
    assertEquals("phrase", saved.getPassword().getPassword(null));
    assertEquals(2222, saved.getPort());

    JDialog edit = open(wizard, "Edit...", "Edit Repository");
    // The edit dialog shows the stored values in the same field order that fill uses. The fourth
    // field holds the CVSROOT because no separate name was given.
    assertEquals(List.of(ROOT, "/keys/id", "phrase", ROOT), onEdt(() -> texts(edit)));
    click(edit, "SSH login with the password");
    click(edit, ProfileTexts.getUseProfileNameOption());
    // The empty string clears the key-file field. fill matches values to fields by position, so a
    // value is still needed to keep "secret" and "Mine" in their places.
    fill(edit, ROOT.replace(":ext:", ":ssh:"), "", "secret", "Mine");
    click(edit, "OK");
    // After the edit the profile is stored only under its new name. No entry is left under the old
    // CVSROOT.
    assertNull(stored(ROOT));
    SshRepository edited = (SshRepository) stored("Mine");
    assertTrue(edited.getSettings() instanceof SshPasswordSettings);
    assertEquals(ROOT.replace(":ext:", ":ssh:"), edited.getCvsRoot());
    assertEquals("secret", edited.getPassword().getPassword(null));

    JDialog remove = open(wizard, "Remove", "Remove");
    click(remove, "Remove");
    // The confirmation closes after the click has returned, so the file is read only once it is
    // gone.
    waitFor(() -> remove.isShowing() ? null : Boolean.TRUE);
    assertNull(stored("Mine"));
  }

  /** Clicks the page's button and returns the dialog it opens. */
  private static JDialog open(JDialog wizard, String button, String title) throws Exception {
    // invokeLater keeps the test thread free while the clicked button opens its dialog.
    // dialog(title) then waits for that dialog to show.
    SwingUtilities.invokeLater(() -> find(wizard, AbstractButton.class, b -> button.equals(b.getText())).doClick());
    return dialog(title);
  }

  /** Types the CVSROOT, key file, password and name, in the dialog's order. */
  private static void fill(JDialog dialog, String... values) throws Exception {
    onEdt(() -> {
      List<JTextField> fields = fields(dialog, new ArrayList<>());
      for (int i = 0; i < values.length; i++) {
        // More values than editable fields throws IndexOutOfBoundsException. Fewer values leave
        // the later fields untouched.
        fields.get(i).setText(values[i]);
      }
      return null;
    });
  }

  private static List<String> texts(JDialog dialog) {
    List<String> texts = new ArrayList<>();
    for (JTextField field : fields(dialog, new ArrayList<>())) {
      texts.add(field.getText());
    }
    return texts;
  }

  /**
   * Depth-first in component order, which gives the dialog's top-to-bottom field order. Read-only
   * fields are skipped so they never shift the positions.
   */
  private static List<JTextField> fields(Container root, List<JTextField> found) {
    for (java.awt.Component c : root.getComponents()) {
      if (c instanceof JTextField && ((JTextField) c).isEditable()) {
        found.add((JTextField) c);
      } else if (c instanceof Container) {
        fields((Container) c, found);
      }
    }
    return found;
  }

  /** The profile of that name as a restarted program reads it from repositories.xml, or null. */
  static Profile stored(String name) throws Exception {
    // Reads repositories.xml afresh on every call. Returns null when no profile has that name.
    return onEdt(() -> ProfileList.load().getProfiles().stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null));
  }
}
