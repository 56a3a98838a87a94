package calmelio;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Date and time display patterns shared by all tables. Written into the same level as
 * {@link GeneralSettings}, not as an object of its own.
 */
public final class SharedSettings {
  /**
   * Defaults kept when the file holds no pattern or an invalid one.
   */
  private String datePattern = "yyyy-MM-dd";
  private String timePattern = "HH:mm";

  public String getDatePattern() {
    return datePattern;
  }

  public void setDatePattern(String datePattern) {
    // A null pattern is rejected here rather than at format time.
    this.datePattern = Assert.notNull(datePattern);
  }

  public String getTimePattern() {
    return timePattern;
  }

  public void setTimePattern(String timePattern) {
    this.timePattern = Assert.notNull(timePattern);
  }

  /**
   * A new format on each call, because a SimpleDateFormat must not be shared between threads.
   */
  public DateFormat getDateFormat() {
    return new SimpleDateFormat(datePattern);
  }

  public DateFormat getTimeFormat() {
    return new SimpleDateFormat(timePattern);
  }

  public void write(SettingsWriter writer) throws SettingsException {
    // Keys go into the writer it is given, so they must not clash with that object's other keys.
    writer.writeString("datePattern", datePattern);
    writer.writeString("timePattern", timePattern);
  }

  /**
   * A stored pattern that SimpleDateFormat rejects is ignored and the current one kept.
   */
  public void read(SettingsReader reader) throws SettingsException {
    // The current pattern is the default, so an absent key keeps it.
    datePattern = validPattern(reader.readString("datePattern", datePattern), datePattern);
    timePattern = validPattern(reader.readString("timePattern", timePattern), timePattern);
  }

  private static String validPattern(String pattern, String fallback) {
    if (pattern == null) {
      return fallback;
    }
    try {
      // Only constructed to validate. A bad pattern makes the constructor throw
      // IllegalArgumentException.
      new SimpleDateFormat(pattern);
      return pattern;
    } catch (IllegalArgumentException e) {
      return fallback;
    }
  }
}
