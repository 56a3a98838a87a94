package calmelio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Reads the log messages of the revisions of a working directory's module with "cvs rlog".
 */
public final class LogMessages {
  private static final String SEPARATOR = "----------------------------";
  private static final String END = "=============================================================================";

  private LogMessages() {
  }

  /**
   * @param workingDir a CVS working directory; its CVS/Root and CVS/Repository name the module
   * @param since      only revisions after this time; null for all
   * @return repository path ("proj/sub/a.txt", Attic dropped) -> (revision -> its log message,
   *         lines joined with "\n")
   * @throws CvsException when the connection fails or the server reports an error
   */
  public static Map<String, Map<String, String>> fetch(File workingDir, Date since) throws CvsException {
    final Map<String, Map<String, String>> result = new LinkedHashMap<String, Map<String, String>>();
    List<String> options = new ArrayList<String>();
    // -N leaves out the lists of symbolic names.
    options.add("-N");
    if (since != null) {
      // US locale and UTC make the date text the same on every machine; "Z" then writes +0000.
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      options.add("-d");
      // ">" asks for revisions later than since.
      options.add(">" + format.format(since));
    }
    SymbolicNames.rlog(workingDir, options, new SymbolicNames.RlogParser() {
      private String revision;
      private StringBuilder message;
      private boolean header;

      @Override
      protected void fileLine(String file, String line) {
        // Both lines close the current revision. END also closes the file, so its last revision is
        // stored.
        if (line.equals(SEPARATOR) || line.equals(END)) {
          store(file);
          revision = null;
        } else if (revision == null && line.startsWith("revision ") && message == null) {
          // Example: "revision 1.4 locked by: x;" keeps "1.4".
          revision = line.substring("revision ".length()).trim();
          int space = revision.indexOf(' ');
          revision = space < 0 ? revision : revision.substring(0, space);
          message = new StringBuilder();
          header = true;
        } else if (revision != null && header && (line.startsWith("date: ") || line.startsWith("branches: "))) {
          // the revision's date and branch lines come before the message
        } else if (revision != null) {
          // From the first message line on, lines starting with "date: " or "branches: " are kept
          // as text.
          header = false;
          // Leading empty lines add nothing, since no newline goes in while the message is still
          // empty.
          if (message.length() > 0) {
            message.append('\n');
          }
          message.append(line);
        }
      }

      private void store(String file) {
        // A separator before any revision of the file stores nothing.
        if (revision != null && message != null) {
          Map<String, String> revisions = result.get(file);
          if (revisions == null) {
            revisions = new LinkedHashMap<String, String>();
            result.put(file, revisions);
          }
          // Maps keep the order rlog reports files and revisions; a repeated revision overwrites
          // the earlier message.
          revisions.put(revision, message.toString());
        }
        message = null;
      }
    });
    return result;
  }
}
