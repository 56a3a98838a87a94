package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the admin files of a CVS working directory (CVS/Root, CVS/Repository, CVS/Entries).
 */
public final class CvsReader {
  private CvsReader() {
  }

  /** The first line of the file, without its line end; "" for an empty file. */
  public static String readLine(File file) throws IOException {
    List lines = readLines(file);
    return lines.isEmpty() ? "" : (String) lines.get(0);
  }

  /** The whole content of the file, without the trailing line end. */
  public static String readAll(File file) throws IOException {
    // Read as UTF-8; only trailing "\n" and "\r" are cut, so "a\r\n\n" gives "a" and inner line
    // ends stay.
    String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    int end = text.length();
    while (end > 0 && (text.charAt(end - 1) == '\n' || text.charAt(end - 1) == '\r')) {
      end--;
    }
    return text.substring(0, end);
  }

  /**
   * Turns the content of CVS/Repository into a plain repository path: backslash separators (as
   * written by Windows clients) become "/", and a trailing "/" is dropped.
   */
  public static String unescape(String text) {
    String result = text.trim().replace('\\', '/');
    // length() > 1 keeps a lone "/" as the root; "/cvs/mod//" gives "/cvs/mod".
    while (result.length() > 1 && result.endsWith("/")) {
      result = result.substring(0, result.length() - 1);
    }
    return result;
  }

  /** The lines of the file without line ends. */
  public static List readLines(File file) throws IOException {
    List result = new ArrayList();
    // A file that is not valid UTF-8 fails with an IOException.
    for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
      result.add(line.endsWith("\r") ? line.substring(0, line.length() - 1) : line);
    }
    return result;
  }

  /**
   * The entries of a working directory, by name in file order: CVS/Entries with the pending
   * changes of CVS/Entries.Log ("A line" adds, "R line" removes) applied, as CVS does.
   *
   * @throws IOException when CVS/Entries cannot be read
   */
  public static Map readEntries(File directory) throws IOException {
    Map entries = new LinkedHashMap();
    // CVS/Entries must exist; a missing file throws.
    for (Object line : readLines(new File(directory, "CVS/Entries"))) {
      EntryInfo entry = EntryInfo.parse((String) line);
      // Lines that EntryInfo.parse rejects with null are skipped.
      if (entry != null) {
        entries.put(entry.getName(), entry);
      }
    }
    File log = new File(directory, "CVS/Entries.Log");
    // The log is optional; without it the entries stand as read.
    if (log.isFile()) {
      for (Object o : readLines(log)) {
        String line = (String) o;
        // A command letter and a space are needed; other lines are ignored.
        if (line.length() < 2 || line.charAt(1) != ' ') {
          continue;
        }
        EntryInfo entry = EntryInfo.parse(line.substring(2));
        if (entry == null) {
          continue;
        }
        if (line.charAt(0) == 'A') {
          // Later log lines win. Adding a known name replaces its entry in place; new names go to
          // the end.
          entries.put(entry.getName(), entry);
        } else if (line.charAt(0) == 'R') {
          // Removal goes by name only; an absent name changes nothing.
          entries.remove(entry.getName());
        }
      }
    }
    return entries;
  }
}
