package calmelio;

/**
 * A comparison was abandoned because its contents could not be loaded.
 */
public class ComparisonAborted extends RuntimeException {
  /**
   * Unchecked, so it can leave loading code that declares no exceptions.
   */
  public ComparisonAborted() {
    super("comparison aborted");
  }
}
