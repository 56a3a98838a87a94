package calmelio;

import java.util.List;
import java.util.Map;

/**
 * Applies the results of a compare by notifying the view.
 *
 */
class ApplyResultsTask implements Runnable {
    final CompareTask task;
    final List results;
    final Map extras;
    final DocumentCache cache;

    ApplyResultsTask(DocumentCache cache, CompareTask task, List results, Map extras) {
        this.cache = cache;
        this.task = task;
        this.results = results;
        this.extras = extras;
    }

    @Override
    public void run() {
        // Stale tasks are skipped again here on the event thread, since a newer task may have
        // started after scheduling.
        if (!task.isCurrent()) {
            return;
        }

        // Update the entry itself first.
        ResultApplier.apply(task.getComparison(), results, extras);

        // And then, the view!
        cache.view.refresh();
    }
}
