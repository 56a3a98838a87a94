package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A comparison of two texts computed at once on the calling thread: its sides are
 * {@link DiffDocument}s, its nodes the diff ranges of side A, each paired with its peer range on
 * side B.
 */
public final class DocumentComparison {
  private final DiffDocument sideA;
  private final DiffDocument sideB;
  private final DiffDocuments documents;
  /**
   * Empty until compare or applyResult sets the ranges.
   */
  private NodeList nodes = new NodeList(new ArrayList());
  private DiffFilter ignored;

  /**
   * @param editableA whether side A may be edited
   * @param editableB whether side B may be edited
   * @param config    the options the documents are shown with
   */
  public DocumentComparison(boolean editableA, boolean editableB, String titleA, String titleB, DiffOptions config) {
    this.sideA = new DiffDocument(titleA, editableA);
    this.sideB = new DiffDocument(titleB, editableB);
    this.documents = DiffDocuments.of(sideA, sideB, config);
    // Built from the shown options; compare replaces it with the options it compared with.
    this.ignored = new DiffFilter(config);
  }

  /** Sets the lines of both sides (texts without line terminators). */
  public void setContents(List linesA, List linesB) {
    sideA.setLines(linesA);
    sideB.setLines(linesB);
  }

  public boolean isSideAReady() {
    return sideA.isLoaded();
  }

  public boolean isSideBReady() {
    return sideB.isLoaded();
  }

  public DiffDocument getSideA() {
    return sideA;
  }

  public DiffDocument getSideB() {
    return sideB;
  }

  public DiffDocuments getDocuments() {
    return documents;
  }

  /** The ranges of side A from the last {@link #compare}, in order. */
  public NodeList getNodes() {
    return nodes;
  }

  /**
   * Shows a result computed elsewhere: the ranges of side A in order (each paired with its peer on
   * side B; empty clears the result) and the inline differences of single lines (DiffLine to int[],
   * may be null).
   */
  public void applyResult(List rangesA, Map inline) {
    // The peers are collected in the same order, so rangesB matches rangesA index by index.
    List rangesB = new ArrayList();
    for (Iterator i = rangesA.iterator(); i.hasNext();) {
      rangesB.add(((LineDiff) i.next()).getPeer());
    }
    // Side B is passed again for the third document, as only two sides exist; one inline map
    // serves both.
    new DiffLineAligner(sideA, sideA.getLines(), sideB, sideB.getLines(), sideB, sideB.getLines(), null).align(rangesA, rangesB, inline, inline, new ArrayList(), new ArrayList());
    // A copy, so later changes to the caller's list leave the nodes as they are.
    nodes = new NodeList(new ArrayList(rangesA));
  }

  /** Matches the ranges of side A that are no difference. */
  public DiffFilter getIgnoredA() {
    return ignored;
  }

  /** Matches the ranges of side B that are no difference. */
  public DiffFilter getIgnoredB() {
    // Both sides share one filter.
    return ignored;
  }

  /** Diffs the two sides and applies the result to their lines. */
  public void compare(boolean ignoreWhitespace, boolean ignoreCase, boolean ignoreBlankLines) throws ComparisonException {
    // Nothing is computed until both sides have their lines.
    if (!sideA.isLoaded() || !sideB.isLoaded()) {
      throw new ComparisonException("The contents to compare are not loaded.");
    }
    DiffSettings options = new DiffSettings(ignoreWhitespace, ignoreCase);
    List rangesA = new ArrayList();
    List rangesB = new ArrayList();
    DiffTask.compute(documents, sideA, sideA.getLines(), sideB, sideB.getLines(), options, ignoreBlankLines, rangesA, rangesB);
    // Aligned with the same options, so ranges they ignore are shown as such.
    new DiffLineAligner(sideA, sideA.getLines(), sideB, sideB.getLines(), sideB, sideB.getLines(), options).align(rangesA, rangesB, null, null, new ArrayList(), new ArrayList());
    nodes = new NodeList(rangesA);
    // The filter now matches the options the result was computed with.
    ignored = new DiffFilter(options);
  }
}
