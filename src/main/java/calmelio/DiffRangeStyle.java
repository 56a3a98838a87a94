package calmelio;

/**
 * How the ranges of one side of a diff are read and painted: which half of a range pair is this
 * side's, and the style keys of the range states.
 */
public interface DiffRangeStyle {
  boolean isEqualState(DiffRange state);

  StyleKey getEqualKey();

  StyleKey getChangedKey();

  StyleKey getAddedKey();

  StyleKey getRemovedKey();

  /**
   * These read this side's half of the range pair.
   */
  int getStartLine(LineRangePair range);

  int getEndLine(LineRangePair range);

  int getLineCount(LineRangePair range);

  /** True when this side is the primary half of the range pairs. */
  boolean isForward();

  RangePainter createPainter(DiffView view);
}
