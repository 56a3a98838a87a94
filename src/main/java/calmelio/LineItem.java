package calmelio;

/**
 * A line of a diff document: its text (without terminator) and attributes.
 */
public abstract class LineItem {
  private final DiffDocument document;
  private final String text;
  private final LineAttributes attributes;

  /**
   * text and attributes must not be null; document is stored without a check.
   */
  protected LineItem(DiffDocument document, String text, LineAttributes attributes) {
    this.document = document;
    this.text = Assert.notNull(text);
    this.attributes = Assert.notNull(attributes);
  }

  /** The document this line belongs to. */
  public DiffDocument getDocument() {
    return document;
  }

  public String getLineText() {
    return text;
  }

  public LineAttributes getAttributes() {
    return attributes;
  }
}
