package calmelio;

import java.util.List;
import java.util.Map;

/**
 * Receives the result of a {@link DiffTask} on the task's thread: the ranges of the first and the
 * second document (first comparison), of the second and the third (second comparison), and, when
 * inline differences were computed, the maps from DiffLine to its differing character ranges.
 */
public interface DiffTaskListener {
  /**
   * Called with the ranges of both comparisons in order, as described above.
   */
  void onDiffReady(List firstList, List secondList, List thirdList, List fourthList, DiffTask task);

  /**
   * The same four lists, plus the two maps from DiffLine to its differing character ranges.
   */
  void onDiffReadyWithMaps(List firstList, List secondList, List thirdList, List fourthList, Map ignoredA, Map ignoredB, DiffTask task);
}
