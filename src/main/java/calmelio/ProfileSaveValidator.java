package calmelio;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import com.jcraft.jsch.HostKey;
import com.jcraft.jsch.HostKeyRepository;
import com.jcraft.jsch.UIKeyboardInteractive;
import com.jcraft.jsch.UserInfo;

/**
 * Checks the SSH server's host key against the fingerprint accepted in the profile's
 * connection settings; an unknown or changed key is shown to the user, and an accepted one is
 * stored in the settings and in the saved profiles of the host. Also answers the login questions of
 * the SSH library.
 */
public final class ProfileSaveValidator implements HostKeyRepository {
  private final AbstractConnectionSettings settings;
  private final DialogPrompter prompter;
  private volatile boolean cancelled;
  private volatile ConnectionKey key;

  public ProfileSaveValidator(AbstractConnectionSettings settings, DialogHost dialogHost) {
    this.settings = settings;
    this.prompter = new DialogPrompter(dialogHost);
  }

  /** Whether the user refused the host key or a question of the last login. */
  public boolean isCancelled() {
    return cancelled;
  }

  /** "SHA256:" and the Base64 SHA-256 digest of the key, as OpenSSH shows it. */
  static String fingerprint(byte[] key) {
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(key);
      // A 32-byte digest gives 43 Base64 characters, with no '=' padding.
      return "SHA256:" + Base64.getEncoder().withoutPadding().encodeToString(digest);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public int check(String host, byte[] key) {
    FingerPrint accepted = settings.getFingerprint();
    // Only one accepted key is kept. A different host counts as unknown, so the library asks about
    // it.
    if (accepted == null || !host.equals(accepted.getHost())) {
      return NOT_INCLUDED;
    }
    // The same host with a different digest is reported as CHANGED.
    return accepted.getFingerprint().equals(fingerprint(key)) ? OK : CHANGED;
  }

  @Override
  public void add(HostKey hostkey, UserInfo ui) {
    // getKey() is Base64 text and is decoded first, so the digest is taken over the same raw key
    // bytes that check receives.
    settings.setFingerprint(new FingerPrint(hostkey.getHost(), fingerprint(Base64.getDecoder().decode(hostkey.getKey()))));
    // The key set by forKey must be present here. Its host and port, not the host key's, select
    // the saved profiles to update.
    ProfileList.keepFingerprint(key.getHost(), key.getPort(), settings.getFingerprint());
  }

  @Override
  public void remove(String host, String type) {
    settings.setFingerprint(null);
  }

  @Override
  public void remove(String host, String type, byte[] key) {
    settings.setFingerprint(null);
  }

  @Override
  public String getKnownHostsRepositoryID() {
    return "CalmeLio repository profile";
  }

  @Override
  public HostKey[] getHostKey() {
    // No keys are listed, so every check goes through check().
    return new HostKey[0];
  }

  @Override
  public HostKey[] getHostKey(String host, String type) {
    return new HostKey[0];
  }

  /** The answers to the SSH library's questions while logging in with the key. */
  UserInfo forKey(final ConnectionKey key) {
    // Resets the cancel flag for each login.
    cancelled = false;
    this.key = key;
    return new Questions(key);
  }

  private final class Questions implements UserInfo, UIKeyboardInteractive {
    private final ConnectionKey key;

    Questions(ConnectionKey key) {
      this.key = key;
    }

    @Override
    public String getPassphrase() {
      return key.getPassword();
    }

    @Override
    public String getPassword() {
      return key.getPassword();
    }

    @Override
    public boolean promptPassword(String message) {
      // Answers no when there is no password, so the library gets no prompt it could show.
      return key.getPassword() != null;
    }

    @Override
    public boolean promptPassphrase(String message) {
      return key.getPassword() != null;
    }

    @Override
    public boolean promptYesNo(String message) {
      boolean yes = prompter.askYesNo(message);
      if (!yes) {
        cancelled = true;
      }
      return yes;
    }

    @Override
    public void showMessage(String message) {
      DialogPrompter.showMessage(message);
    }

    @Override
    public String[] promptKeyboardInteractive(String destination, String name, String instruction, String[] prompt,
                                              boolean[] echo) {
      // A single hidden prompt is answered with the stored password without asking the user.
      if (prompt.length == 1 && !echo[0] && key.getPassword() != null) {
        return new String[] {key.getPassword()};
      }
      String[] answers = new String[prompt.length];
      for (int i = 0; i < prompt.length; i++) {
        answers[i] = prompter.askPassword(prompt[i]);
        // One refused prompt cancels the whole exchange, and the library receives null.
        if (answers[i] == null) {
          cancelled = true;
          return null;
        }
      }
      return answers;
    }
  }
}
