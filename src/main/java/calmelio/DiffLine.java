package calmelio;

/**
 * A line of a {@link DiffDocument}: knows its line number, the diff range it lies in, the
 * character ranges that differ from its counterpart (inline diff), and whether it was edited
 * since the last diff (marked).
 */
public final class DiffLine extends IndexedDiffNode {
  private int lineNumber;
  private LineDiff diff;
  /**
   * Offsets count within the line text; null means no inline result.
   */
  private int[] inlineDiff;
  private boolean marked;

  public DiffLine(DiffDocument document, String text, LineAttributes attributes) {
    super(document, text, attributes);
  }

  public int getLineNumber() {
    return lineNumber;
  }

  /**
   * DiffDocument sets this after each change: the line's 0-based position.
   */
  void setLineNumber(int lineNumber) {
    this.lineNumber = lineNumber;
  }

  /** The diff range of the line; an EQUAL range until a diff has been applied. */
  public LineDiff getDiff() {
    // Never null: without a stored range, LineDiff.equalLine(this) is returned.
    return diff != null ? diff : LineDiff.equalLine(this);
  }

  void setDiff(LineDiff diff) {
    this.diff = diff;
  }

  public boolean hasInlineDiff() {
    return inlineDiff != null;
  }

  /** Pairs of start/end offsets (end exclusive) of the differing characters, or null. */
  public int[] getInlineDiff() {
    return inlineDiff;
  }

  void setInlineDiff(int[] inlineDiff) {
    this.inlineDiff = inlineDiff;
  }

  public boolean isMarked() {
    return marked;
  }

  public void setMarked(boolean marked) {
    this.marked = marked;
  }
}
