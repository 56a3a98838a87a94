package calmelio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The stored repository profiles (repositories.xml with its password store) the wizard offers. */
public final class ProfileList {
  private final PasswordStore passwords;
  private final Repositories repositories;

  private ProfileList(PasswordStore passwords, Repositories repositories) {
    this.passwords = passwords;
    this.repositories = repositories;
  }

  /** Loads the stored profiles; unreadable files give an empty list. */
  public static ProfileList load() {
    // The same set is passed to both loads.
    HashSet reported = new HashSet();
    PasswordStore passwords = Repositories.loadPasswords(reported);
    return new ProfileList(passwords, Repositories.load(passwords, reported));
  }

  public List<Profile> getProfiles() {
    // This returns a copy, so changing the returned list leaves the stored list untouched.
    return new ArrayList<Profile>(repositories.getRepositories());
  }

  /**
   * The stored profile with the given one's CVSROOT (a working copy's is that of the profile it was
   * checked out with), else the first for the same host, path and connection method, or null.
   */
  public Profile findStored(Profile profile) {
    // indexOf uses Profile.equals, so the match is by CVSROOT regardless of name.
    int index = repositories.getRepositories().indexOf(profile);
    if (index >= 0) {
      return repositories.getRepositories().get(index);
    }
    for (Profile stored : repositories.getRepositories()) {
      // The fallback ignores user and port.
      if (EqualsUtil.equal(stored.getHost(), profile.getHost()) && EqualsUtil.equal(stored.getPath(), profile.getPath())
          && stored.getType() == profile.getType()) {
        return stored;
      }
    }
    return null;
  }

  /** The profile used last, or null. */
  public Profile getRecentlyUsed() {
    return repositories.getRecentlyUsed();
  }

  /** The store new profiles keep their passwords in. */
  public PasswordStore getPasswords() {
    return passwords;
  }

  /**
   * Adds the profile (a stored one of the same name is kept instead), makes it the recently used
   * one and saves the list; returns the profile in the list.
   */
  public Profile add(Profile profile) {
    Profile result = repositories.addRepository(profile);
    repositories.save(passwords);
    return result;
  }

  /** Puts the edited profile in the stored one's place, makes it the recently used one and saves the list. */
  public Profile replace(Profile stored, Profile edited) {
    // The stored profile must be in the list; otherwise indexOf gives -1 and set throws
    // IndexOutOfBoundsException.
    repositories.getRepositories().set(repositories.getRepositories().indexOf(stored), edited);
    return setRecentlyUsed(edited);
  }

  /** Removes the profile (its password goes with it) and saves the list. */
  public void remove(Profile profile) {
    repositories.getRepositories().remove(profile);
    repositories.save(passwords);
  }

  /**
   * Keeps a host key the user accepted in the saved SSH profiles of the host and port (22 for
   * none), as the commands on a working copy read the saved profiles anew.
   */
  static void keepFingerprint(String host, int port, FingerPrint fingerprint) {
    // Works on a fresh load from disk, not on any list already held in memory.
    ProfileList list = load();
    for (Profile p : list.getProfiles()) {
      SshConnectionSettings settings = p instanceof SshRepository ? ((SshRepository) p).getSettings() : null;
      // A stored port of 0 is compared as 22, the SSH default.
      if (settings instanceof AbstractConnectionSettings && host.equals(p.getHost()) && port == (p.getPort() > 0 ? p.getPort() : 22)) {
        ((AbstractConnectionSettings) settings).setFingerprint(fingerprint);
      }
    }
    list.repositories.save(list.passwords);
  }

  /** Remembers the profile as the recently used one and saves the list. */
  public Profile setRecentlyUsed(Profile profile) {
    repositories.setRecentlyUsed(profile);
    repositories.save(passwords);
    return profile;
  }
}
