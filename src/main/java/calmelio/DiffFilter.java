package calmelio;

/**
 * Tells which diff ranges are no real difference under comparison options: EQUAL ranges, and
 * changes whose lines are equal when white space and/or case are ignored as the options say.
 */
public final class DiffFilter {
  private final DiffOptions options;

  public DiffFilter(DiffOptions options) {
    this.options = options;
  }

  /** True for EQUAL ranges and ranges ignored under the options of this filter. */
  public boolean matches(LineDiff diff) {
    return diff.getState() == DiffState.EQUAL || isIgnored(diff, options);
  }

  /** True when the range differs from its peer only in what the options ignore. */
  public static boolean isIgnored(LineDiff diff, DiffOptions options) {
    LineDiff peer = diff.getPeer();
    // No options, no peer, or neither ignore flag set: nothing is ignored.
    if (options == null || peer == null || (!options.isIgnoreWhitespace() && !options.isIgnoreCase())) {
      return false;
    }
    // Pure additions and removals always count as real differences.
    if (diff.getCount() == 0 || peer.getCount() == 0) {
      return false;
    }
    LineRangeComparator comparator = new LineRangeComparator(diff.getDocument().getLines(), peer.getDocument().getLines(), options);
    return comparator.rangesEqual(diff.getStart(), diff.getEnd(), peer.getStart(), peer.getEnd());
  }
}
