package calmelio;

/**
 * An ":ext:" profile of the old form ("ExtRepository"); it becomes an SSH profile with password
 * login that keeps the "ext" method name.
 */
public final class ExtRepositoryState extends RepositoryState {
  public ExtRepositoryState(PasswordStore passwords) {
    super(passwords);
  }

  @Override
  protected void configure(SshRepository profile) {
    // An "ext" profile keeps the plain method name, so no ssh prefix is used.
    profile.setUseSshPrefix(false);
  }
}
