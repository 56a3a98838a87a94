package calmelio;

/**
 * Breaks a long line into lines of about the preferred length at blanks: a line ends at the last
 * blank up to the preferred length if that leaves at least the minimum length, else at the first
 * blank up to the maximum length, else it is cut at the maximum length.
 */
public final class TextWrapper {
  private final int minimum;
  private final int preferred;
  private final int maximum;

  public TextWrapper(int minimum, int preferred, int maximum) {
    this.minimum = minimum;
    this.preferred = preferred;
    this.maximum = maximum;
  }

  /** The line with '\n' where it is broken; blanks at the breaks are dropped. */
  public String wrap(String line) {
    StringBuilder result = new StringBuilder();
    String rest = line;
    // A rest of at most maximum characters stays as the last line.
    while (rest.length() > maximum) {
      // Searches back from index preferred. When there is no blank, -1 is below any non-negative
      // minimum and the forward search is tried.
      int cut = rest.lastIndexOf(' ', preferred);
      if (cut < minimum) {
        cut = rest.indexOf(' ', preferred);
        if (cut < 0 || cut > maximum)
          cut = maximum;
      }
      result.append(rest, 0, cut).append('\n');
      // Trimming drops the blank at the break. With 5, 10 and 15, "aaaa bbbbbbbbbbbbbbb" has no
      // usable blank and is cut after 15 characters.
      rest = rest.substring(cut).trim();
    }
    return result.append(rest).toString();
  }
}
