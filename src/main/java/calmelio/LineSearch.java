package calmelio;

import java.util.List;

/**
 * Finds the line positions of a diff range in the line list of a document. A range of another
 * document has no match. An empty range at position p has p as first and p - 1 as last position,
 * so that the end lies before the start.
 */
public final class LineSearch {
  private LineSearch() {
  }

  public static LineMatch firstMatch(LineDiff range, List lines) {
    // Compares list identity: an equal list of another document does not match.
    if (range == null || range.getDocument() == null || range.getDocument().getLines() != lines) {
      return null;
    }
    return new LineMatch(range.getStart());
  }

  public static LineMatch lastMatch(LineDiff range, List lines) {
    if (range == null || range.getDocument() == null || range.getDocument().getLines() != lines) {
      return null;
    }
    // For an empty range this is start - 1.
    return new LineMatch(range.getEnd());
  }
}
