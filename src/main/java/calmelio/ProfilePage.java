package calmelio;

import javax.swing.JComponent;
import javax.swing.JPasswordField;

/**
 * Wizard page base for choosing the repository profile: a list of the stored profiles (the
 * overview) and an action that adds a new pserver profile to them.
 */
public abstract class ProfilePage extends WizardStep {
  /** The stored profiles to choose from. */
  protected final ComboBox overview;
  private final ProfileList profiles;
  private final Action2 editAction;

  protected ProfilePage(ProfileList profiles) {
    super(Labels.translate("Repository"));
    this.profiles = Assert.notNull(profiles);
    this.overview = new ComboBox(Labels.translate("Repository:"));
    this.overview.setItems(profiles.getProfiles());
    if (profiles.getRecentlyUsed() != null) {
      this.overview.setSelectedItem(profiles.getRecentlyUsed());
    }
    this.editAction = new Action2() {
      @Override
      public void run() {
        addProfile();
      }
    };
    this.editAction.setText(Labels.withEllipsis(Labels.translate("Add Repository")));
  }

  /** The chosen profile, or null. */
  public Profile getProfile() {
    return (Profile) overview.getSelectedItem();
  }

  /** Adds a new profile and selects it. */
  public Action2 getEditAction() {
    return editAction;
  }

  /** Enables or disables the choice of the profile. */
  public void setControlsEnabled(boolean enabled) {
    overview.setEnabled(enabled);
    editAction.setEnabled(enabled);
  }

  @Override
  public void validate(WizardPanel wizard) throws ValidationException {
    if (getProfile() == null) {
      throw new ValidationException(overview, Labels.translate("Please choose or add a repository profile."));
    }
    profiles.setRecentlyUsed(getProfile());
  }

  private void addProfile() {
    DialogHost host = DialogHost.of(overview.getComponent());
    NewProfileDialog dialog = new NewProfileDialog(profiles.getPasswords(), host);
    if (Dialogs.showDialog(dialog, host)) {
      Profile added = profiles.add(dialog.profile);
      overview.setItems(profiles.getProfiles());
      overview.setSelectedItem(added);
    }
  }

  /** Asks for the CVSROOT and password of a new pserver profile. */
  private static final class NewProfileDialog extends ConfirmDialog {
    private final PasswordStore passwords;
    private final TextField root = new TextField(Labels.translate("CVSROOT:"));
    private final JPasswordField password = new JPasswordField(20);
    private PserverRepository profile;

    NewProfileDialog(PasswordStore passwords, DialogHost host) {
      super(new DefaultErrorHandler(host));
      this.passwords = passwords;
      setTitle(Labels.translate("Add Repository"));
      root.setText(":pserver:" + new Environment().getUserName() + "@");
      showFirstStep();
    }

    @Override
    protected JComponent createPanel() {
      FormBuilder fb = new FormBuilder();
      fb.addColumn();
      fb.addColumnGap();
      fb.addGrowColumn();
      fb.addRow();
      fb.addRowGap();
      fb.addRow();
      fb.addRowGap();
      fb.addRow();
      fb.addComponent(TextBlock.create(Labels.translate("Enter the repository as :pserver:user@host[:port]/path and its password."),
          TextStyle.regular(), 400), 0, 0, 1, 3);
      fb.addEditor(root, 2, 0);
      fb.addComponent(Labels.create(Labels.translate("Password:")), 4, 0);
      fb.addComponent(password, 4, 2);
      return fb.build();
    }

    @Override
    protected void apply() throws ValidationException {
      Profile parsed = ProfileFactory.create(root.getText(), new Environment());
      if (parsed == null || parsed.getType() != RepositoryType.PSERVER) {
        throw new ValidationException(root, Labels.translate("Please enter a :pserver: CVSROOT, e.g. :pserver:joe@cvs.example.org:/cvsroot."));
      }
      profile = new PserverRepository(passwords);
      profile.setName(parsed.getCvsRoot());
      profile.setUser(parsed.getUser());
      profile.setHost(parsed.getHost());
      profile.setPort(parsed.getPort());
      profile.setPath(parsed.getPath());
      profile.getPassword().setPassword(new String(password.getPassword()));
    }
  }
}
