package calmelio;

/**
 * What an SSH connection is made for: a cached SSH session is reused only for a matching key.
 */
public final class ConnectionKey {
  private final String method;
  private final String path;
  private final String user;
  private final String host;
  private final int port;
  /**
   * Compared in matches(), so each timeout gets a session of its own.
   */
  private final int timeoutMillis;
  /**
   * Part of the key, so a changed password never reuses the old session.
   */
  private final String password;
  private final SshType sshType;
  private final PreferredPublicKey preferredPublicKey;
  private final String privateKeyFile;
  /**
   * Compared in matches(), so sessions with different close delays are not shared.
   */
  private final Integer delayedCloseMillis;
  private final ConnectionListener listener;

  /**
   * @param method             the method of the profile's CVSROOT, "ext" or "ssh"
   * @param port               the SSH port, 0 for 22
   * @param password           the password, or the private key's pass phrase
   * @param privateKeyFile     the private key file of a public-key login, null for a password login
   * @param delayedCloseMillis how long an unused session stays open; null closes it at once
   * @param listener           watches the protocol traffic, may be null
   */
  public ConnectionKey(String method, String path, String user, String host, int port, int timeoutMillis, String password,
                       SshType sshType, PreferredPublicKey preferredPublicKey, String privateKeyFile, Integer delayedCloseMillis,
                       ConnectionListener listener) {
    this.method = method;
    this.path = path;
    this.user = user;
    this.host = host;
    this.port = port;
    this.timeoutMillis = timeoutMillis;
    this.password = password;
    this.sshType = sshType;
    this.preferredPublicKey = preferredPublicKey;
    this.privateKeyFile = privateKeyFile;
    this.delayedCloseMillis = delayedCloseMillis;
    this.listener = listener;
  }

  /** Whether a session made for the other key can serve this one (the listener is not compared). */
  public boolean matches(ConnectionKey other) {
    // The method and listener are left out, so "ext" and "ssh" profiles with equal targets share a
    // session. The preferred public key is compared with ==, and the port raw, so 0 and 22 differ
    // here although both connect to 22.
    return other != null && EqualsUtil.equal(path, other.path) && EqualsUtil.equal(user, other.user)
        && EqualsUtil.equal(host, other.host) && port == other.port && timeoutMillis == other.timeoutMillis
        && EqualsUtil.equal(password, other.password) && sshType == other.sshType
        && preferredPublicKey == other.preferredPublicKey && EqualsUtil.equal(privateKeyFile, other.privateKeyFile) && EqualsUtil.equal(delayedCloseMillis, other.delayedCloseMillis);
  }

  /** The SSH protocol version to use. */
  public SshType getProtocol() {
    // The same value as the sshType field compared in matches().
    return sshType;
  }

  public String getMethod() {
    return method;
  }

  public String getPath() {
    return path;
  }

  public String getUser() {
    return user;
  }

  public String getHost() {
    return host;
  }

  /** The SSH port (22 when the profile gives none). */
  public int getPort() {
    // 0 or a negative port gives 22; the field keeps the raw value.
    return port > 0 ? port : 22;
  }

  public int getTimeoutMillis() {
    return timeoutMillis;
  }

  public String getPassword() {
    return password;
  }

  public PreferredPublicKey getPreferredPublicKey() {
    return preferredPublicKey;
  }

  public Integer getDelayedCloseMillis() {
    return delayedCloseMillis;
  }

  public ConnectionListener getListener() {
    return listener;
  }
}
