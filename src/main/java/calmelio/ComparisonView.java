package calmelio;

import java.util.Collections;

/**
 * The view that shows the comparisons of a {@link DocumentCache}.
 */
interface ComparisonView {
  /** Shows the comparisons anew after results came in. */
  void refresh();

  /** A comparison of two empty texts, shown when there is nothing to compare. */
  static DocumentComparison empty(DiffOptions config) {
    // Two empty texts with their contents set directly to empty line lists; no compare is run.
    DocumentComparison comparison = new DocumentComparison(false, false, "", "", config);
    comparison.setContents(Collections.emptyList(), Collections.emptyList());
    return comparison;
  }
}
