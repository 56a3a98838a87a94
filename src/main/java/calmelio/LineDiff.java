package calmelio;

/**
 * One range of a document in the result of a diff: {@code count} lines from {@code start}, its
 * state, and the peer range in the compared document (the two share the state). The ranges of a
 * result cover each document without gaps. {@code link} is the range of the same lines in the
 * document's second comparison (middle document of a three-way diff), if any.
 */
public final class LineDiff implements DiffRange {
  private final DiffDocuments documents;
  private final DiffDocument document;
  private final int start;
  private final int count;
  private DiffState state;
  private LineDiff peer;
  private LineDiff link;

  /**
   * state must not be null; peer and link start unset.
   */
  public LineDiff(DiffDocuments documents, DiffDocument document, int start, int count, DiffState state) {
    this.documents = documents;
    this.document = document;
    this.start = start;
    this.count = count;
    this.state = Assert.notNull(state);
  }

  /** An EQUAL range of just the given line, without peer; for lines not yet diffed. */
  static LineDiff equalLine(DiffLine line) {
    DiffDocument document = line.getDocument();
    return new LineDiff(document != null ? document.getDocuments() : null, document, line.getLineNumber(), 1, DiffState.EQUAL);
  }

  /** Makes the two ranges peers of each other. */
  public static void pair(LineDiff a, LineDiff b) {
    // Replaces any earlier peers of a and b.
    a.peer = b;
    b.peer = a;
  }

  public DiffDocuments getDocuments() {
    return documents;
  }

  public DiffDocument getDocument() {
    return document;
  }

  public DiffState getState() {
    return state;
  }

  void setState(DiffState state) {
    this.state = state;
  }

  public LineDiff getPeer() {
    return peer;
  }

  public LineDiff getLink() {
    return link;
  }

  void setLink(LineDiff link) {
    this.link = link;
  }

  @Override
  public LineDiff getDiff() {
    return this;
  }

  @Override
  public int getStart() {
    return start;
  }

  @Override
  public int getEnd() {
    // Inclusive: 3 lines at 5 end at 7, and an empty range at 5 ends at 4.
    return start + count - 1;
  }

  @Override
  public int getCount() {
    return count;
  }

  @Override
  public int getOtherStart() {
    // Without a peer the other range is this range itself, as for equalLine.
    return peer != null ? peer.getStart() : start;
  }

  @Override
  public int getOtherEnd() {
    return peer != null ? peer.getEnd() : getEnd();
  }

  @Override
  public int getOtherCount() {
    return peer != null ? peer.getCount() : count;
  }
}
