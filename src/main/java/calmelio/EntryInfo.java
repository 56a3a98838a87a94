package calmelio;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One line of a CVS/Entries file: {@code /name/revision/timestamp/options/tagdate} for a file,
 * {@code D/name////} for a directory. Timestamps are UTC in asctime form
 * ("Sun Mar  3 10:00:00 2024"), or a marker such as "Result of merge" or "Initial name".
 */
public final class EntryInfo {
  private static final String[] DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
  private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

  private final boolean directory;
  private final String name;
  private String revision;
  private String originalRevision;
  private final String timestamp;
  private final String options;
  private final String tagDate;

  public EntryInfo(boolean directory, String name, String revision, String timestamp, String options, String tagDate) {
    this.directory = directory;
    this.name = name;
    this.revision = revision;
    this.timestamp = timestamp;
    this.options = options;
    this.tagDate = tagDate;
  }

  /**
   * Parses one Entries line; returns null for lines that are no entry (e.g. the lone "D" that
   * says all sub directories are listed).
   */
  public static EntryInfo parse(String line) {
    boolean dir = line.startsWith("D/");
    // Drops the "D" so that file and directory lines are both parsed from the leading "/".
    String body = dir ? line.substring(1) : line;
    if (!body.startsWith("/")) {
      return null;
    }
    // Limit -1 keeps trailing empty fields: "a.c/1.1/ts//" gives five fields ending in two empty
    // ones, which a plain split would drop.
    String[] f = body.substring(1).split("/", -1);
    // Fewer than five fields, or an empty name, is no entry; any fields after the fifth are
    // ignored.
    if (f.length < 5 || f[0].length() == 0) {
      return null;
    }
    return new EntryInfo(dir, f[0], f[1], f[2], f[3], f[4]);
  }

  /** The line as CVS writes it to CVS/Entries. */
  public String toLine() {
    if (directory) {
      // Directory lines keep only the name; the other fields are not written.
      return "D/" + name + "////";
    }
    return "/" + name + "/" + revision + "/" + timestamp + "/" + options + "/" + tagDate;
  }

  public boolean isDirectory() {
    return directory;
  }

  public String getName() {
    return name;
  }

  public String getRevision() {
    return revision;
  }

  public void setRevision(String revision) {
    this.revision = revision;
  }

  /** Remembers the revision the entry had before it was changed by an expansion. */
  public void setOriginalRevision(String originalRevision) {
    this.originalRevision = originalRevision;
  }

  /** Keyword options like "-kb"; empty when none. */
  public String getOptions() {
    return options;
  }

  /** The keyword option like "-kb", or null when the entry has none. */
  public String getKeywordOption() {
    return options.isEmpty() ? null : options;
  }

  /** Sticky tag ("T" + tag) or date ("D" + date); empty when none. */
  public String getTagDate() {
    return tagDate;
  }

  /** Scheduled for addition: revision "0". */
  public boolean isNew() {
    return "0".equals(revision);
  }

  /** Scheduled for removal: revision starting with "-". */
  public boolean isMarkedRemoved() {
    // A null revision counts as not removed.
    return revision != null && revision.startsWith("-");
  }

  /** A file entry that is not scheduled for removal already. */
  public boolean isRemovable() {
    return !directory && !isMarkedRemoved();
  }

  /**
   * The local state of the given file of this entry: added, removed, missing, conflict, merged,
   * and otherwise modified when the file's time differs from the Entries timestamp.
   */
  public FileStatus getStatus(File file) {
    // The order matters: a removed entry is REMOVED even when its file is gone, and an added file
    // that was deleted is MISSING, not ADDED.
    if (isMarkedRemoved()) {
      return FileStatus.REMOVED;
    }
    if (!file.exists()) {
      return FileStatus.MISSING;
    }
    if (isNew()) {
      return FileStatus.ADDED;
    }
    if (timestamp.startsWith("Result of merge")) {
      // A bare "Result of merge" is MERGED whatever the file's time is.
      int plus = timestamp.indexOf('+');
      if (plus < 0) {
        return FileStatus.MERGED;
      }
      // "Result of merge+<time>": conflict markers are in the file until it is edited.
      return timestamp.substring(plus + 1).equals(formatTimestamp(file.lastModified())) ? FileStatus.CONFLICT : FileStatus.MODIFIED;
    }
    // Other timestamps may carry "+" too: the text before it is ignored, and a "+" with nothing
    // after it means conflict.
    int plus = timestamp.indexOf('+');
    String time = plus >= 0 ? timestamp.substring(plus + 1) : timestamp;
    if (plus >= 0 && time.length() == 0) {
      return FileStatus.CONFLICT;
    }
    // Matched to the second, so a file touched after the entry was written counts as modified;
    // markers like "Initial name" never match and give MODIFIED.
    return normalize(time).equals(formatTimestamp(file.lastModified())) ? FileStatus.UNCHANGED : FileStatus.MODIFIED;
  }

  /** Formats a time in milliseconds as CVS writes Entries timestamps (UTC asctime). */
  public static String formatTimestamp(long millis) {
    // UTC and Locale.US keep the result independent of the host's time zone and language.
    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
    c.setTimeInMillis(millis);
    // DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the minus one; MONTH starts at 0. %2d pads the
    // day with a space: the 3rd gives "Sun Mar  3 10:00:00 2024".
    return String.format(Locale.US, "%s %s %2d %02d:%02d:%02d %d", DAYS[c.get(Calendar.DAY_OF_WEEK) - 1],
        MONTHS[c.get(Calendar.MONTH)], c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
        c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.YEAR));
  }

  /** Brings a timestamp written with another day padding into the asctime form. */
  private static String normalize(String time) {
    // Expects five parts: day name, month, day of month, time and year.
    String[] p = time.trim().split("\\s+");
    if (p.length != 5) {
      // Anything else is compared unchanged.
      return time;
    }
    try {
      // Re-pads the day: "Sun Mar 03 10:00:00 2024" becomes "Sun Mar  3 10:00:00 2024", and runs
      // of spaces collapse.
      return String.format(Locale.US, "%s %s %2d %s %s", p[0], p[1], Integer.parseInt(p[2]), p[3], p[4]);
    } catch (NumberFormatException e) {
      return time;
    }
  }

  @Override
  public String toString() {
    return toLine();
  }
}
