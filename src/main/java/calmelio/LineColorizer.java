package calmelio;

/**
 * Gives the highlight colours of the lines of one side of a diff.
 */
public interface LineColorizer extends KeyColorSource {
  /** A painter for lines with character-level highlights, or null. */
  LinePainter getRowPainter(LineItem line, HighlightColor firstExtraColor, HighlightColor secondExtraColor);

  HighlightColor getFirstColor(LineItem line, boolean differenceOnly);

  HighlightColor getSecondColor(LineItem line, boolean differenceOnly);

  /** The background of the whole line, or null. */
  HighlightColor getNeutralColor(LineItem line);
}
