package calmelio;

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

  /** An empty profile, to be filled by {@link #read(SettingsReader)}. */
  public Profile() {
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
    return name != null ? name : getCvsRoot();
  }

  public String getMethod() {
    return method;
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
    if (method != null) {
      sb.append(':').append(method).append(':');
    }
    if (host != null) {
      if (user != null) {
        sb.append(user).append('@');
      }
      sb.append(host).append(':');
      if (port > 0) {
        sb.append(port);
      }
    }
    sb.append(path);
    return sb.toString();
  }

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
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
    name = reader.readString("name", name);
    method = reader.readString("method", method);
    user = reader.readString("user", user);
    host = reader.readString("host", host);
    port = reader.readInt("port", port);
    path = reader.readString("path", path);
  }

  @Override
  public boolean equals(Object obj) {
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
