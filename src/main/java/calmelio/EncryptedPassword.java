package calmelio;

/**
 * The password of a repository profile. It is kept in the encrypted {@link PasswordStore}; the
 * profile's settings only hold its id.
 */
public final class EncryptedPassword {
  private final PasswordStore store;
  private String id;
  private String value;

  EncryptedPassword(PasswordStore store, String id) {
    this.store = store;
    this.id = id;
    // Without an id there is nothing in the store to look up.
    this.value = id == null ? null : store.lookup(id);
  }

  /** Whether a password is stored. */
  public boolean isSet() {
    return value != null;
  }

  /** Stores the password (null forgets it); it is written to the file with the profiles. */
  public void setPassword(String password) {
    // Only the value in memory changes; the id stays as it is.
    this.value = password;
  }

  /**
   * The stored password; when none is stored the prompter (if any) asks the user for it, and
   * the answer is used once without being stored.
   *
   * @throws PasswordException when no password is stored and the user gave none
   */
  public String getPassword(DialogPrompter prompter) throws PasswordException {
    if (value != null) {
      return value;
    }
    // Without a prompter, a missing password always ends in the exception.
    String entered = prompter == null ? null : prompter.askPassword("Password:");
    if (entered == null) {
      throw new PasswordException("No password given.");
    }
    return entered;
  }

  /** The id under which the store keeps the password; assigned on first use. */
  String getId() {
    if (id == null) {
      // A random UUID gives each password its own key in the store; once assigned it is kept.
      id = java.util.UUID.randomUUID().toString();
    }
    return id;
  }
}
