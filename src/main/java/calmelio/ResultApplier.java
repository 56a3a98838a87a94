package calmelio;

import java.util.List;
import java.util.Map;

/**
 * Hands the result of a background compare to its {@link DocumentComparison}; called on the event
 * thread, since the lines of the shown documents change.
 */
final class ResultApplier {
  private ResultApplier() {
  }

  /**
   * @param results the diff ranges of side A in order ({@link LineDiff}, each paired with its peer
   *                on side B); an empty list clears the result
   * @param extras  the inline differences of single lines (DiffLine to int[]), may be null
   */
  static void apply(DocumentComparison comparison, List results, Map extras) {
    // Does not switch threads. A background caller must pass this call to the event thread itself.
    comparison.applyResult(results, extras);
  }
}
