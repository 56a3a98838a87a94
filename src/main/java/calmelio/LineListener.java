package calmelio;

/**
 * Receives the text lines of a CVS server response, or of any other command output, one at a
 * time as they arrive.
 */
public interface LineListener {

  /**
   * @param line    the line without its line end
   * @param isError true for a line of the error stream
   * @param isTag   true for a tagged text line ("MT" response)
   */
  void parseLine(String line, boolean isError, boolean isTag);
}
