/*
 * Builds the wizard step where the repository profile is chosen. A combo box holds a fresh copy of
 * the stored profiles. The add, edit and remove actions open a ProfileDialog or a confirmation,
 * write the change through the ProfileList (which saves it), then reload the combo items and
 * select the result. validate requires a chosen profile and records it as the recently used one.
 * Subclasses lay out the page and can use withEditButtons to put their add button beside the edit
 * and remove buttons.
 */
package calmelio;

import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Wizard page base for choosing the repository profile: a list of the stored profiles (the
 * overview), an action that adds a new pserver or SSH profile to them and actions that edit or
 * remove the chosen one.
 */
public abstract class ProfilePage extends WizardStep {
  /** The stored profiles to choose from. */
  protected final ComboBox overview;
  /**
   * Every change made here goes through this list: add, replace, remove and setRecentlyUsed each
   * save the stored profiles.
   */
  private final ProfileList profiles;
  /**
   * Calls editProfile with null, so it always adds a new profile rather than changing the chosen
   * one.
   */
  private final SwingAction editAction;
  /**
   * Edits the chosen profile; with nothing chosen it does nothing.
   */
  private final SwingAction changeAction = new SwingAction() {
    @Override
    public void run() {
      if (getProfile() != null) {
        editProfile(getProfile());
      }
    }
  };
  /**
   * The null check for the chosen profile is in removeProfile.
   */
  private final SwingAction removeAction = new SwingAction() {
    @Override
    public void run() {
      removeProfile();
    }
  };

  protected ProfilePage(ProfileList profiles) {
    super(Labels.translate("Repository"));
    this.profiles = Assert.notNull(profiles);
    this.overview = new ComboBox(Labels.translate("Repository:"));
    this.overview.setItems(profiles.getProfiles());
    // Without a recently used profile the combo box keeps whatever selection setItems left.
    if (profiles.getRecentlyUsed() != null) {
      this.overview.setSelectedItem(profiles.getRecentlyUsed());
    }
    this.editAction = new SwingAction() {
      @Override
      public void run() {
        editProfile(null);
      }
    };
    this.editAction.setText(Labels.withEllipsis(Labels.translate("Add Repository")));
    this.changeAction.setText(Labels.withEllipsis(Labels.translate("Edit")));
    this.removeAction.setText(Labels.translate("Remove"));
  }

  /** The chosen profile, or null. */
  public Profile getProfile() {
    return (Profile) overview.getSelectedItem();
  }

  /** Adds a new profile and selects it. */
  public SwingAction getEditAction() {
    return editAction;
  }

  /** Enables or disables the choice of the profile. */
  public void setControlsEnabled(boolean enabled) {
    overview.setEnabled(enabled);
    editAction.setEnabled(enabled);
    changeAction.setEnabled(enabled);
    removeAction.setEnabled(enabled);
  }

  /** The page's add button followed by the buttons that edit and remove the chosen profile. */
  protected JComponent withEditButtons(JComponent addButton) {
    // Right-aligned with a 4-pixel gap between the buttons and none above or below.
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
    buttons.add(addButton);
    buttons.add(ButtonFactory.create(changeAction));
    buttons.add(ButtonFactory.create(removeAction));
    return buttons;
  }

  @Override
  public void validate(WizardPanel wizard) throws ValidationException {
    // The error points at the combo box, so the user is sent back to it.
    if (getProfile() == null) {
      throw new ValidationException(overview, Labels.translate("Please choose or add a repository profile."));
    }
    // A passing validation also writes the profile list, since setRecentlyUsed saves.
    profiles.setRecentlyUsed(getProfile());
  }

  /** Adds a new profile (profile null) or replaces the given one with the edited one, and selects it. */
  private void editProfile(Profile profile) {
    // The dialog is hosted by the combo box's component, so it opens over this page.
    DialogHost host = DialogHost.of(overview.getComponent());
    ProfileDialog dialog = new ProfileDialog(profiles.getPasswords(), host, profile);
    if (Dialogs.showDialog(dialog, host)) {
      // add may return a stored profile with the same name instead of the new one, and replace
      // swaps the edited profile into the stored one's place and saves. Either way, shown is the
      // object now in the list, so selecting it after the reload matches an item.
      Profile shown = profile == null ? profiles.add(dialog.profile) : profiles.replace(profile, dialog.profile);
      overview.setItems(profiles.getProfiles());
      overview.setSelectedItem(shown);
    }
  }

  private void removeProfile() {
    Profile profile = getProfile();
    DialogHost host = DialogHost.of(overview.getComponent());
    // Nothing is asked when no profile is chosen; the confirmation shows the profile's name.
    if (profile != null && Dialogs.confirmChoice(Labels.translate("Remove"), Labels.translate("Remove this repository profile?"),
        profile.getName(), Labels.translate("Remove"), true, host)) {
      profiles.remove(profile);
      // The items are reloaded from the saved list; no selection is set here.
      overview.setItems(profiles.getProfiles());
    }
  }

  /**
   * Asks for the CVSROOT (:pserver:, :ext: or :ssh:), the login (password, or for SSH the private
   * key file and its pass phrase) and the name of a new profile, or of a stored one to edit.
   */
  private static final class ProfileDialog extends ConfirmDialog {
    private final PasswordStore passwords;
    private final Profile edited;
    private final TextField root = new TextField(Labels.translate("CVSROOT:"));
    private final JPasswordField password = new JPasswordField(20);
    private final ButtonGroup login = new ButtonGroup();
    private final RadioButton byPassword = new RadioButton(Labels.translate("SSH login with the password"), login);
    private final RadioButton byKey = new RadioButton(Labels.translate("SSH login with the private key file:"), login);
    private final TextField keyFile = new TextField(null);
    private final RadioTextPanel name = new RadioTextPanel();
    /**
     * Set only by a successful apply; editProfile reads it after the dialog is confirmed.
     */
    private Profile profile;

    ProfileDialog(PasswordStore passwords, DialogHost host, Profile edited) {
      super(new DefaultErrorHandler(host));
      this.passwords = passwords;
      this.edited = edited;
      setTitle(Labels.translate(edited == null ? "Add Repository" : "Edit Repository"));
      // Default for a new profile: a pserver CVSROOT with the local user name, still lacking the
      // host and path. It is overwritten below when editing.
      root.setText(":pserver:" + new Environment().getUserName() + "@");
      // Password login is the default; a stored profile with public key settings switches to the
      // key choice.
      byPassword.select();
      if (edited != null) {
        root.setText(edited.getCvsRoot());
        // A name identical to the CVSROOT counts as no name of its own and is passed as null.
        name.setValue(edited.getName().equals(edited.getCvsRoot()) ? null : edited.getName(), edited.getCvsRoot());
        // Only SSH and pserver profiles carry a password; any other type leaves the field empty.
        EncryptedPassword stored = edited instanceof SshRepository ? ((SshRepository) edited).getPassword()
            : edited instanceof PserverRepository ? ((PserverRepository) edited).getPassword() : null;
        // A password that cannot be read leaves the field empty instead of stopping the dialog.
        try {
          password.setText(stored != null && stored.isSet() ? stored.getPassword(null) : "");
        } catch (PasswordException e) {
          password.setText("");
        }
        SshConnectionSettings settings = edited instanceof SshRepository ? ((SshRepository) edited).getSettings() : null;
        if (settings instanceof SshPublicKeySettings) {
          byKey.select();
          keyFile.setText(((SshPublicKeySettings) settings).getPrivateKeyFile());
        }
      }
      showFirstStep();
    }

    @Override
    protected JComponent createPanel() {
      FormBuilder fb = new FormBuilder();
      fb.addColumn();
      fb.addColumnGap();
      fb.addGrowColumn();
      // Five row-and-gap pairs plus one last row give rows 0 to 10. Content goes in the even rows
      // 0, 2, 4, 6, 8 and 10. Columns are 0 for labels, 1 for the gap and 2 growing, so a span of
      // 3 covers the full width.
      for (int i = 0; i < 5; i++) {
        fb.addRow();
        fb.addRowGap();
      }
      fb.addRow();
      fb.addComponent(TextBlock.create(Labels.translate("Enter the repository as :pserver:user@host[:port]/path, or :ext: or "
          + ":ssh: for SSH, and its password (or the private key's pass phrase)."), TextStyle.regular(), 400), 0, 0, 1, 3);
      fb.addEditor(root, 2, 0);
      fb.addComponent(byPassword.getComponent(), 4, 0, 1, 3);
      fb.addComponent(byKey.getComponent(), 6, 0);
      fb.addComponent(keyFile.getComponent(), 6, 2);
      fb.addComponent(Labels.create(ProfileTexts.getPasswordOrPassphraseLabel() + ":"), 8, 0);
      fb.addComponent(password, 8, 2);
      fb.addComponent(name.buildPanel(), 10, 0, 1, 3);
      return fb.build();
    }

    @Override
    protected void apply() throws ValidationException {
      // An unparsable CVSROOT gives a null type and falls through to the error below. In the SSH
      // branch parsed is therefore never null.
      Profile parsed = ProfileFactory.create(root.getText(), new Environment());
      RepositoryType type = parsed == null ? null : parsed.getType();
      if (type == RepositoryType.PSERVER) {
        PserverRepository pserver = new PserverRepository(passwords);
        pserver.getPassword().setPassword(new String(password.getPassword()));
        profile = pserver;
      } else if (type == RepositoryType.SSH) {
        // The "ssh" method marks the :ssh: prefix; any other SSH method is kept as :ext:.
        profile = sshProfile("ssh".equals(parsed.getMethod()));
      } else {
        throw new ValidationException(root, Labels.translate("Please enter a :pserver:, :ext: or :ssh: CVSROOT, e.g. :pserver:joe@cvs.example.org:/cvsroot."));
      }
      // A new profile object is filled each time, so an edited profile is replaced in the list
      // rather than changed in place.
      profile.setName(name.getValue());
      profile.setUser(parsed.getUser());
      profile.setHost(parsed.getHost());
      profile.setPort(parsed.getPort());
      profile.setPath(parsed.getPath());
    }

    /** An SSH profile with the chosen login; the host key accepted for the edited profile stays accepted. */
    private SshRepository sshProfile(boolean sshPrefix) throws ValidationException {
      // Password login unless the key choice is selected.
      AbstractConnectionSettings settings = new SshPasswordSettings();
      if (byKey.isSelected()) {
        // A key login needs a file; when the field gives null the error is shown on it.
        if (keyFile.getText() == null) {
          throw new ValidationException(keyFile, Labels.translate("Please enter the private key file."));
        }
        SshPublicKeySettings keySettings = new SshPublicKeySettings();
        keySettings.setPrivateKeyFile(keyFile.getText());
        settings = keySettings;
      }
      // The fingerprint is copied even when the login changes from password to key or back.
      if (edited instanceof SshRepository && ((SshRepository) edited).getSettings() instanceof AbstractConnectionSettings) {
        settings.setFingerprint(((AbstractConnectionSettings) ((SshRepository) edited).getSettings()).getFingerprint());
      }
      SshRepository ssh = new SshRepository(passwords);
      ssh.setUseSshPrefix(sshPrefix);
      ssh.setSettings(settings);
      // The same field serves as the SSH password or the private key's pass phrase.
      ssh.getPassword().setPassword(new String(password.getPassword()));
      return ssh;
    }
  }
}
