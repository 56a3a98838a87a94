package calmelio;

/**
 * Receives the output of a CVS command line by line.
 */
abstract class LineParser extends ResponseListener {
  /**
   * @param line           one output line without its line end
   * @param isErrorMessage true for a line of the error output
   */
  public abstract void processLine(String line, boolean isErrorMessage);

  /** Called once after the last line. */
  public abstract void finished();
}
