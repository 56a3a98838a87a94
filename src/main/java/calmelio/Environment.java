package calmelio;

/**
 * The global environment a working copy is read in: the values CVS takes from the user's
 * environment when a CVSROOT leaves them out.
 */
public final class Environment {
  private final String userName;

  /** Takes the values of the running process. */
  public Environment() {
    // The JVM's user.name system property.
    this(System.getProperty("user.name"));
  }

  public Environment(String userName) {
    this.userName = userName;
  }

  /** The login name used when a remote CVSROOT names no user. */
  public String getUserName() {
    return userName;
  }
}
