/*
 * Sets up SSH login by private key alone: one hook adds the key file to JSch as an identity, the
 * other limits the session to public-key authentication.
 */
package calmelio;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

/**
 * Opens SSH sessions that log in with a private key file; the key's password is its pass phrase.
 */
public final class PublicKeyConnectionFactory extends ConnectionFactory {
  private final String privateKeyFile;

  private PublicKeyConnectionFactory(SshType protocol, String privateKeyFile) {
    super(protocol);
    this.privateKeyFile = privateKeyFile;
  }

  public static ConnectionFactory create(SshType protocol, String privateKeyFile) {
    return new PublicKeyConnectionFactory(protocol, privateKeyFile);
  }

  @Override
  protected void configure(JSch jsch, ConnectionKey key) throws JSchException {
    if (privateKeyFile == null) {
      throw new JSchException("No private key file is set.");
    }
    String passphrase = key.getPassword();
    // A null or empty password is passed as null, so the key is loaded as one without a
    // passphrase.
    jsch.addIdentity(privateKeyFile, passphrase == null || passphrase.length() == 0 ? null : passphrase);
  }

  @Override
  protected void configure(Session session, ConnectionKey key) {
    // Offering only publickey keeps the session from falling back to password login.
    session.setConfig("PreferredAuthentications", "publickey");
  }
}
