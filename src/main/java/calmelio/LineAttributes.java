package calmelio;

/**
 * What a text line carries besides its text: the line terminator that ended it in the file
 * ("" for a last line without one), so that a document is written back with its own line ends.
 */
public final class LineAttributes {
  private final String terminator;

  public LineAttributes(String terminator) {
    // Null is refused; a last line without a terminator uses "".
    this.terminator = Assert.notNull(terminator);
  }

  public String getTerminator() {
    return terminator;
  }
}
