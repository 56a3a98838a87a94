package calmelio;

/**
 * Splits a tab separated output line (as "cvs editors" writes) into its fields; empty fields
 * are kept.
 */
final class LineTokenizer {
  private final String line;
  private int position;

  LineTokenizer(String line) {
    this.line = line;
  }

  /** The next field, "" for an empty one, or null when the line has no more fields. */
  public String nextToken() {
    // position passes the length only after the last field. So "a\t" gives "a", "" and then null,
    // and "" gives "" once.
    if (position > line.length()) {
      return null;
    }
    int end = line.indexOf('\t', position);
    if (end < 0) {
      end = line.length();
    }
    String token = line.substring(position, end);
    // Steps over the tab; with no tab this moves past the end.
    position = end + 1;
    return token;
  }
}
