package calmelio;

import java.util.Collection;
import java.util.Iterator;

/**
 * Builds the command line texts of requests.
 */
public final class DescribeUtil {
  private DescribeUtil() {
  }

  /** Appends the paths separated by blanks; the base directory shows as ".". */
  public static void appendPaths(Collection paths, StringBuilder buf) {
    for (Iterator it = paths.iterator(); it.hasNext();) {
      String path = ((CvsPath) it.next()).getPath();
      // Blank-separated, with no blank after the last path.
      buf.append(path.length() == 0 ? "." : path);
      if (it.hasNext()) {
        buf.append(' ');
      }
    }
  }

  /** A log message with its line ends made "\n"; null gives the empty message. */
  public static String escape(String message) {
    // "\r\n" is replaced first, or it would become two line ends. Example: "a\r\nb\rc" gives
    // "a\nb\nc".
    return message == null ? "" : message.replace("\r\n", "\n").replace('\r', '\n');
  }
}
