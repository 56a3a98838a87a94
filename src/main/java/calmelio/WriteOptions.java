package calmelio;

/**
 * How CVS admin files (CVS/Root and the like) are written.
 */
public final class WriteOptions {
  private final String lineSeparator;

  /**
   * @param lineSeparator ends every line written, "\n" for files used by a Unix CVS client
   */
  public WriteOptions(String lineSeparator) {
    // Stored as given; null is not checked.
    this.lineSeparator = lineSeparator;
  }

  public String getLineSeparator() {
    return lineSeparator;
  }
}
