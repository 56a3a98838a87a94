package calmelio;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The settings a log window works with: how it shows dates, and the stored repository profiles.
 * The log code reaches it under several names (options, settings, format); they are this one object.
 */
final class ContextSettings {
  /**
   * One DateFormat serves every call; DateFormat is not thread-safe, so calls must not overlap
   * across threads.
   */
  private final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

  public ContextSettings getOptions() {
    return this;
  }

  public ContextSettings getSettings() {
    return this;
  }

  public ContextSettings getFormat() {
    return this;
  }

  /** The date as the log window shows it; "" for none. */
  public String format(Date date) {
    return date == null ? "" : dateFormat.format(date);
  }

  /**
   * The stored repository profile with the host, path and method of the given one, read anew on every
   * call so changed passwords and settings are seen; the given profile when none is stored.
   */
  public Profile getProfile(Profile profile) {
    HashSet reported = new HashSet();
    Repositories repositories = Repositories.load(Repositories.loadPasswords(reported), reported);
    for (Iterator it = repositories.getRepositories().iterator(); it.hasNext();) {
      Profile stored = (Profile) it.next();
      // The first stored match wins; user and password are not compared, so the stored ones
      // replace the given ones.
      if (EqualsUtil.equal(stored.getHost(), profile.getHost()) && EqualsUtil.equal(stored.getPath(), profile.getPath())
          && stored.getType() == profile.getType()) {
        return stored;
      }
    }
    // No stored profile matched, so the given one is used unchanged.
    return profile;
  }
}
