package calmelio;

/**
 * An SSH profile of the old form ("SSHRepository"): SSH protocol version 1 with password login.
 */
public final class SshRepositoryState extends RepositoryState {
  public SshRepositoryState(PasswordStore passwords) {
    super(passwords);
  }

  @Override
  protected void configure(SshRepository profile) {
    // A profile of the old form always uses protocol version 1.
    profile.setSshType(SshType.SSH1);
  }
}
