package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Compares the two sides of a cached {@link DocumentComparison} in the background and hands the
 * diff ranges (LineDiff of side A, in order) to the {@link DocumentCache}, which applies them on
 * the event thread unless a newer task has replaced this one.
 */
final class CompareTask implements Runnable {
  private static final Logger LOG = LoggerFactory.getLogger("sc.changereport.comparetask");

  private final DocumentCache cache;
  private final DocumentComparison comparison;
  private final boolean ignoreCase;
  private final boolean ignoreWhitespace;
  private final CompareRules rules;
  private final ProgressListener progress;

  CompareTask(DocumentCache cache, DocumentComparison comparison, boolean ignoreCase, boolean ignoreWhitespace,
      CompareRules rules, ProgressListener progress) {
    this.cache = cache;
    this.comparison = comparison;
    this.ignoreCase = ignoreCase;
    this.ignoreWhitespace = ignoreWhitespace;
    this.rules = rules;
    this.progress = progress;
  }

  public DocumentComparison getComparison() {
    return comparison;
  }

  /** False once the cache was cleared or a newer comparison was requested. */
  public boolean isCurrent() {
    return cache.isPending(this);
  }

  @Override
  public void run() {
    // A task replaced before it started does no work.
    if (!isCurrent()) {
      return;
    }
    List results = new ArrayList();
    try {
      progress.setProgress(0.0);
      // The comparison takes whitespace before case, the reverse of this class's constructor.
      comparison.compare(ignoreWhitespace, ignoreCase, rules.isIgnoreBlankLines());
      NodeList nodes = comparison.getNodes();
      // Nodes are copied in list order, so the cache receives side A's ranges in order.
      for (LineDiff node = nodes.first(); node != null; node = nodes.next(node)) {
        results.add(node);
      }
      progress.setProgress(1.0);
    } catch (ComparisonException e) {
      LOG.warn("Comparison failed", e);
      // A failed comparison still reports to the cache, with no ranges, so the cache always hears
      // from a task that passed the check above.
      results = Collections.emptyList();
    }
    // Whether these results are still wanted is decided by the cache, not here.
    cache.onComplete(results, this);
  }
}
