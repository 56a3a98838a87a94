package calmelio;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

/**
 * Opens SSH sessions (with the JSch library) that log in with the key's password.
 */
public class ConnectionFactory {
  private final SshType protocol;

  protected ConnectionFactory(SshType protocol) {
    this.protocol = protocol;
  }

  /** A factory for the SSH protocol version. */
  public static ConnectionFactory create(SshType protocol) {
    return new ConnectionFactory(protocol);
  }

  /**
   * Opens and logs in an SSH session for the key; the validator checks the server's host key.
   *
   * @throws ConnectionOpenException also for SSH 1, which cannot be connected with
   */
  public Session openSession(ConnectionKey key, ProfileSaveValidator validator) throws ConnectionOpenException {
    // Refused before any library object is made, so nothing needs closing.
    if (protocol == SshType.SSH1) {
      throw new ConnectionOpenException("SSH protocol version 1 is not supported; please use SSH 2.");
    }
    JSch jsch = new JSch();
    try {
      // Hook for subclasses, run before getSession so that identities are already on the library
      // object.
      configure(jsch, key);
      Session session = jsch.getSession(key.getUser(), key.getHost(), key.getPort());
      session.setHostKeyRepository(validator);
      session.setUserInfo(validator.forKey(key));
      // "ask" sends an unknown host key to the validator instead of failing or accepting it.
      session.setConfig("StrictHostKeyChecking", "ask");
      String preferred = key.getPreferredPublicKey().getAlgorithms();
      if (preferred != null) {
        // The preferred algorithms go first and the library defaults follow, e.g. "A" and "B,C"
        // give "A,B,C", so the server's other host keys are still accepted.
        session.setConfig("server_host_key", preferred + "," + session.getConfig("server_host_key"));
      }
      configure(session, key);
      // The same limit serves as the read timeout here and as the connect timeout below.
      session.setTimeout(key.getTimeoutMillis());
      session.connect(key.getTimeoutMillis());
      return session;
    } catch (JSchException e) {
      // An error after the user cancelled a prompt is reported as a cancel, not as a failure.
      if (validator.isCancelled()) {
        throw new AuthenticationCancelledException();
      }
      throw new ConnectionException("SSH connection to " + key.getHost() + " failed: " + e.getMessage(), e);
    }
  }

  /** Sets up the library before the session is made (e.g. the identities). */
  protected void configure(JSch jsch, ConnectionKey key) throws JSchException {
  }

  /** Sets up the session's login. */
  protected void configure(Session session, ConnectionKey key) {
    // Password first; keyboard-interactive follows for servers that offer only that.
    session.setPassword(key.getPassword());
    session.setConfig("PreferredAuthentications", "password,keyboard-interactive");
  }
}
