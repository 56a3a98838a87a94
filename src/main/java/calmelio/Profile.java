package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * A repository profile: the parts of a CVSROOT ({@code [:method:][user@]host[:port]/path}, or
 * just a local path) plus a display name. Stored with the repository list.
 */
public class Profile implements Persistable {
  private String name;
  private String method;
  private String user;
  private String host;
  private int port;
  private String path;
  private PasswordStore passwords;

  /** An empty profile, to be filled by {@link #read(SettingsReader)}. */
  public Profile() {
  }

  /** An empty profile of a connection method whose passwords are kept in the store. */
  protected Profile(PasswordStore passwords) {
    this.passwords = passwords;
  }

  /**
   * @param method connection method without colons, e.g. "pserver", "ext" or "local"
   * @param user   user name, may be null
   * @param host   host name, null for local repositories
   * @param port   port number, 0 for the method's default
   * @param path   repository path on the host
   */
  public Profile(String method, String user, String host, int port, String path) {
    this.method = method;
    this.user = user;
    this.host = host;
    this.port = port;
    this.path = path;
  }

  /** The display name; defaults to the CVSROOT text. */
  public String getName() {
    // With no name set, the display name is the CVSROOT text, so an unnamed profile is shown by
    // its root. ProfileDialog relies on this to tell unnamed profiles apart.
    return name != null ? name : getCvsRoot();
  }

  public String getMethod() {
    // This goes through getProtocolName, so a subclass that overrides the protocol name also
    // changes the reported method.
    return getProtocolName();
  }

  /** The connection method as written in the CVSROOT, e.g. "pserver". */
  protected String getProtocolName() {
    return method;
  }

  /** The store that keeps the passwords of this profile (null for a profile read from CVS/Root). */
  protected final PasswordStore getPasswordCodec() {
    return passwords;
  }

  /** The connection method's kind. */
  public RepositoryType getType() {
    // Any other method, including null, "local" and "fork", counts as LOCAL.
    String m = getProtocolName();
    if ("pserver".equals(m)) {
      return RepositoryType.PSERVER;
    } else if ("sserver".equals(m)) {
      return RepositoryType.SSERVER;
    } else if ("ext".equals(m) || "ssh".equals(m) || "extssh".equals(m)) {
      return RepositoryType.SSH;
    }
    return RepositoryType.LOCAL;
  }

  /**
   * Opens a connection to the repository. This plain profile (as read from a CVS/Root) can
   * connect to a password server with the password that "cvs login" stored in ~/.cvspass;
   * the stored profiles of each method override this.
   */
  public Connection openConnection(ConnectionSettings connectionSettings, GlobalOptions options, DialogHost dialogHost,
                                   ConnectionListener listener) throws ConnectionOpenException {
    // A plain profile has no stored login, so only pserver, which can use ~/.cvspass, is accepted
    // here.
    if (getType() != RepositoryType.PSERVER) {
      throw new ConnectionOpenException("Connection method not supported: " + getProtocolName()
          + " (please use a repository profile)");
    }
    // The password from ~/.cvspass is used first. The user is asked only when there is no entry,
    // and a null answer means the prompt was cancelled.
    String password = findLoginPassword(getCvsRoot());
    if (password == null) {
      password = new DialogPrompter(dialogHost).askPassword("Password for " + getCvsRoot() + ":");
      if (password == null) {
        throw new AuthenticationCancelledException();
      }
    }
    PserverConnection connection = new PserverConnection(path, password, host, port, user,
        connectionSettings.getConnectionTimeoutMillis(), listener);
    connection.setOptions(options);
    connection.setProxy(connectionSettings.getProxySettings());
    return connection;
  }

  /** The password "cvs login" stored for the CVSROOT in ~/.cvspass, or null. */
  private static String findLoginPassword(String cvsRoot) {
    File passFile = new File(System.getProperty("user.home"), ".cvspass");
    if (!passFile.isFile()) {
      return null;
    }
    try {
      for (Object o : CvsReader.readLines(passFile)) {
        String line = (String) o;
        // Lines in the newer ~/.cvspass format start with "/1 ". Stripping that prefix lets both
        // formats be compared the same way.
        if (line.startsWith("/1 ")) {
          line = line.substring(3);
        }
        int space = line.indexOf(' ');
        // Both roots get the default port written out, so an entry with an explicit default port
        // matches a root that leaves it out. Lines that begin with a space, or have no space at
        // all, are skipped.
        if (space > 0 && withPort(line.substring(0, space)).equals(withPort(cvsRoot))) {
          return PasswordScrambler.getInstance().unscramble(line.substring(space + 1));
        }
      }
    } catch (IOException e) {
      // an unreadable ~/.cvspass holds no password
    }
    return null;
  }

  /** The CVSROOT with the default pserver port written out: ":pserver:u@h:/p" -> ":pserver:u@h:2401/p". */
  private static String withPort(String cvsRoot) {
    // Example ":pserver:u@h:/p": methodEnd is 8, and the search starts after the '@' at 10, so the
    // colon is found at 12. The port goes in because a '/' follows it. A root with a port, such as
    // ":pserver:u@h:99/p", comes back unchanged.
    int methodEnd = cvsRoot.indexOf(':', 1);
    int colon = cvsRoot.indexOf(':', Math.max(methodEnd + 1, cvsRoot.indexOf('@') + 1));
    return colon > 0 && colon + 1 < cvsRoot.length() && cvsRoot.charAt(colon + 1) == '/'
        ? cvsRoot.substring(0, colon + 1) + PserverConnection.DEFAULT_PORT + cvsRoot.substring(colon + 1) : cvsRoot;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public void setPort(int port) {
    this.port = port;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getUser() {
    return user;
  }

  public String getHost() {
    return host;
  }

  /** The port, 0 when the method's default port is used. */
  public int getPort() {
    return port;
  }

  public String getPath() {
    return path;
  }

  /**
   * The CVSROOT text as CVS writes it to CVS/Root, e.g. ":pserver:anon@cvs.example.org:/cvsroot"
   * or ":local:/var/cvs".
   */
  public String getCvsRoot() {
    StringBuilder sb = new StringBuilder();
    String method = getProtocolName();
    if (method != null) {
      sb.append(':').append(method).append(':');
    }
    if (host != null) {
      if (user != null) {
        sb.append(user).append('@');
      }
      sb.append(host).append(':');
      // With port 0, "host:" is followed directly by the path, which is how CVS writes a default
      // port.
      if (port > 0) {
        sb.append(port);
      }
    }
    sb.append(path);
    return sb.toString();
  }

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    // The port is always written, but strings only when they are set.
    writeString(writer, "name", name);
    writeString(writer, "method", method);
    writeString(writer, "user", user);
    writeString(writer, "host", host);
    writer.writeInt("port", port);
    writeString(writer, "path", path);
  }

  private static void writeString(SettingsWriter writer, String key, String value) {
    // Absent values are left out; reading them gives null again.
    if (value != null) {
      writer.writeString(key, value);
    }
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    // The current values act as defaults, so a key that is missing leaves its field as it was.
    name = reader.readString("name", name);
    method = reader.readString("method", method);
    user = reader.readString("user", user);
    host = reader.readString("host", host);
    port = reader.readInt("port", port);
    path = reader.readString("path", path);
  }

  @Override
  public boolean equals(Object obj) {
    // Equality and hash use only the CVSROOT, so profiles that differ only in name or password are
    // equal. ProfileList.indexOf and remove depend on this.
    return obj instanceof Profile && ((Profile) obj).getCvsRoot().equals(getCvsRoot());
  }

  @Override
  public int hashCode() {
    return getCvsRoot().hashCode();
  }

  @Override
  public String toString() {
    return getName();
  }
}
