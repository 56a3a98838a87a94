/*
 * Runnable that gives one document comparison an empty result list and empty extras map;
 * DocumentCache queues it when a side is not ready.
 */
package calmelio;

import java.util.Collections;

/**
 * Applies an empty result to the given comparison.
 *
 */
class ClearResultsTask implements Runnable {
    final DocumentComparison entry;
    final DocumentCache cache;

    ClearResultsTask(DocumentCache cache, DocumentComparison entry) {
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public void run() {
        // Unlike ApplyResultsTask, this runs without a currency check and does not refresh the
        // view.
        ResultApplier.apply(entry, Collections.emptyList(), Collections.emptyMap());
    }
}
