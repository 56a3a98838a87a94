package calmelio;

/**
 * A profile stored in an older form of repositories.xml; it is read like an SSH profile and
 * turned into one with {@link #toProfile()}.
 */
public abstract class RepositoryState implements Persistable {
  private final SshRepository profile;

  protected RepositoryState(PasswordStore passwords) {
    this.profile = new SshRepository(passwords);
  }

  /** The profile the stored values describe. */
  public Profile toProfile() {
    // The SSH password settings are a default only. Settings that were read are kept.
    if (profile.getSettings() == null) {
      profile.setSettings(new SshPasswordSettings());
    }
    // configure runs on every call and on the same instance, so repeated calls return the same
    // profile object.
    configure(profile);
    return profile;
  }

  /** Sets what the old form implies on the new profile. */
  protected abstract void configure(SshRepository profile);

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    profile.write(writer);
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    profile.read(reader);
  }
}
