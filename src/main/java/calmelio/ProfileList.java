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
    HashSet reported = new HashSet();
    PasswordStore passwords = Repositories.loadPasswords(reported);
    return new ProfileList(passwords, Repositories.load(passwords, reported));
  }

  public List<Profile> getProfiles() {
    return new ArrayList<Profile>(repositories.getRepositories());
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

  /** Remembers the profile as the recently used one and saves the list. */
  public void setRecentlyUsed(Profile profile) {
    repositories.setRecentlyUsed(profile);
    repositories.save(passwords);
  }
}
