package calmelio;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Applies a diff result to the documents: each line gets the range it lies in and its inline
 * differences, each document keeps its list of ranges. Empty range lists clear the result. The
 * ranges of the second comparison are linked to the second document's ranges that start at the
 * same line.
 */
public final class DiffLineAligner {
  private final DiffDocument first;
  private final List firstLines;
  private final DiffDocument second;
  private final List secondLines;
  private final DiffDocument third;
  private final List thirdLines;

  /** The options are those the result was computed with; the ranges already reflect them. */
  public DiffLineAligner(DiffDocument first, List firstLines, DiffDocument second, List secondLines, DiffDocument third, List thirdLines, DiffOptions options) {
    this.first = first;
    this.firstLines = firstLines;
    this.second = second;
    this.secondLines = secondLines;
    this.third = third;
    this.thirdLines = thirdLines;
  }

  /**
   * firstList and secondList are the first comparison's ranges. thirdList and fourthList are the
   * second comparison's ranges in the second and third documents.
   */
  public void align(List firstList, List secondList, Map firstMap, Map secondMap, List thirdList, List fourthList) {
    apply(first, firstLines, firstList, firstMap);
    apply(second, secondLines, secondList, secondMap);
    // In a two-way diff the third document is the second, so its ranges and links are not applied.
    if (third != second) {
      apply(third, thirdLines, fourthList, null);
      for (Iterator i = thirdList.iterator(); i.hasNext();) {
        LineDiff link = (LineDiff) i.next();
        // Empty ranges, and ranges starting past the line list, get no link.
        if (link.getCount() > 0 && link.getStart() < secondLines.size()) {
          LineDiff own = ((DiffLine) secondLines.get(link.getStart())).getDiff();
          // A link is only set when the second document's own range starts at the same line.
          if (own.getStart() == link.getStart()) {
            own.setLink(link);
          }
        }
      }
    }
  }

  private static void apply(DiffDocument document, List lines, List ranges, Map inline) {
    for (Iterator i = lines.iterator(); i.hasNext();) {
      DiffLine line = (DiffLine) i.next();
      // Every line is cleared first, so lines outside all ranges drop any earlier range.
      line.setDiff(null);
      line.setInlineDiff(inline != null ? (int[]) inline.get(line) : null);
    }
    for (Iterator i = ranges.iterator(); i.hasNext();) {
      LineDiff range = (LineDiff) i.next();
      // The end counts as part of the range; lines beyond the list are skipped.
      for (int k = range.getStart(); k <= range.getEnd() && k < lines.size(); k++) {
        ((DiffLine) lines.get(k)).setDiff(range);
      }
    }
    document.setRanges(ranges.isEmpty() ? Collections.EMPTY_LIST : ranges);
  }
}
