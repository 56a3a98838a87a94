package calmelio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses the records of `cvs history -x AMR -z +0000` and passes those of the requested path to a
 * {@link HistoryListener}. A record line reads
 * {@code M 2026-12-12 10:15 +0000 anna 1.2 a.txt proj/src == <remote>}: type, date, time, zone,
 * user, revision, file name, repository directory, then "==" and the working directory.
 */
final class HistoryResponseListener extends ResponseListener {
  private final HistoryListener listener;
  /** The path the request asked for ("" for all), relative to the repository root. */
  private final String path;

  HistoryResponseListener(HistoryListener listener, String path) {
    this.listener = listener;
    this.path = path;
  }

  @Override
  public void processLine(String line, boolean isErrorMessage) {
    // A record line starts with a one-character type code and a space; any other line is skipped.
    if (isErrorMessage || line.length() < 2 || line.charAt(1) != ' ') {
      return;
    }
    ChangeType type = ChangeType.forCode(line.charAt(0));
    // Splitting on runs of whitespace gives type, date, time, zone, user, revision, file name and
    // directory as fields 0 to 7.
    String[] fields = line.trim().split("\\s+");
    if (type == null || fields.length < 8) {
      return;
    }
    Date date;
    try {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm Z", Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      // The zone field, e.g. "+0000", sets the offset of the parsed time.
      date = format.parse(fields[1] + ' ' + fields[2] + ' ' + fields[3]);
    } catch (ParseException e) {
      return;
    }
    // An empty or "." directory means the repository root. Otherwise "proj/src" and "a.txt" give
    // "proj/src/a.txt".
    String file = fields[7].length() == 0 || fields[7].equals(".") ? fields[6] : fields[7] + '/' + fields[6];
    if (!matches(file)) {
      return;
    }
    listener.changeReceived(new FileInfo(new CvsFile(file), type, fields[5], date, fields[4]));
  }

  /** True when the record's repository path is the requested path or lies below it, or ends with it. */
  private boolean matches(String file) {
    // The suffix test lets the path "src/a.txt" match the record "proj/src/a.txt".
    return path.length() == 0 || path.equals(".") || file.equals(path) || file.startsWith(path + '/')
        || file.endsWith('/' + path);
  }
}
