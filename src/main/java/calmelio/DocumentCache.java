package calmelio;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The document cache maintains a cache of comparison.
 *
 */
public final class DocumentCache {
    private static final Logger LOG = LoggerFactory.getLogger("sc.changereport.documentcache");

    /**
     * Holds at most ten entries; an arbitrary one is evicted when full.
     */
    private final Map cache = new HashMap();
    private final ComparisonOptions options;
    private final DiffOptions compareSettings;
    private final DocumentLoader loader;
    final ComparisonView view;
    private boolean cachedIgnoreCase;
    private boolean cachedIgnoreWhitespace;
    private boolean cachedBlankLines;
    private CompareMode cachedMode;

    /**
     * Only results from this task are applied; clear() or a newer request makes older tasks stale.
     */
    private CompareTask pendingTask;

    /**
     * Constructor.
     *
     * @param options         the options we operate with
     * @param compareSettings the comparesettings to use
     * @param loader          the loader used to load documents requested
     * @param view            the change report view displaying the documents.
     */
    public DocumentCache(ComparisonOptions options, DiffOptions compareSettings, DocumentLoader loader, ComparisonView view) {
        this.options = options;
        this.compareSettings = compareSettings;
        this.loader = loader;
        this.view = view;
    }

    public synchronized void onComplete(List results, CompareTask task) {
        onComplete(results, null, task);
    }

    public synchronized void onComplete(List results, Map extras, CompareTask task) {
        // Results from a superseded task are discarded.
        if (pendingTask != task) {
            // Not the pending task.
            return;
        }

        // Apply the results on the event thread.
        SwingUtilities.invokeLater(new ApplyResultsTask(this, task, results, extras));
    }

    /**
     * Returns the comparison for the given key, loading it if it is not cached.
     *
     * @param pair the key for which to load the comparison.
     * @return the entry.
     */
    public synchronized DocumentComparison getEntry(Object pair) {
        // Must run first: it also records the flags that the background task below uses.
        if (configChanged(options)) {
            // The configuration has changed; clear the entire cache.
            LOG.debug("Clearing entries due to changed configuration");
            cache.clear();
        }

        DocumentComparison documentComparison = (DocumentComparison) cache.get(pair);
        if (documentComparison != null) {
            // Already in here.
            LOG.debug("Found entry in cache " + pair);
            return documentComparison;
        }

        // Loads the documents.
        LoadedDocuments documents = loader.load(pair);

        DocumentComparison comparison;
        if (documents != null) {
            // The line lists may be null.
            List linesA = documents.getLinesA();
            List linesB = documents.getLinesB();
            comparison = new DocumentComparison(false, false, documents.getTitleA(), documents.getTitleB(), compareSettings);
            // Missing line lists are replaced by empty lists, so the comparison always has
            // content.
            comparison.setContents(linesA != null ? linesA : Collections.emptyList(), linesB != null ? linesB : Collections.emptyList());
            CompareRules rules = options.getMode().rulesFor(options.isIgnoreBlankLines());
            if (comparison.isSideAReady() && comparison.isSideBReady()) {
                // Both sides ready: compare in the background.
                pendingTask = new CompareTask(this, comparison, cachedIgnoreCase, cachedIgnoreWhitespace, rules, new NullProgress());
                TaskExecutor.getInstance().submit(pendingTask);
            } else {
                // Otherwise apply an empty result.
                SwingUtilities.invokeLater(new ClearResultsTask(this, comparison));
            }
        } else {
            // We got null so we create an empty comparison
            comparison = ComparisonView.empty(compareSettings);
        }

        // Remove arbitrary entries while the cache is full.
        while (cache.size() >= 10) {
            Object key = cache.keySet().iterator().next();
            cache.remove(key);
        }
        // Entries are cached even while their comparison is still running in the background.
        LOG.debug("Reloading entry " + pair);
        cache.put(pair, comparison);
        return comparison;
    }

    /** Whether the task is the one whose results are still wanted. */
    synchronized boolean isPending(CompareTask task) {
        return pendingTask == task;
    }

    /**
     * Clears the cache.
     */
    public synchronized void clear() {
        cache.clear();
        pendingTask = null;
    }

    /**
     * Checks to see if the current configuration has changed since the last call, and remembers it.
     *
     * @param options the options with present configuration.
     * @return true if the configuration has changed, false if it is still the same.
     */
    private boolean configChanged(ComparisonOptions options) {
        if (options.isIgnoreCase() != cachedIgnoreCase ||
                options.isIgnoreWhitespace() != cachedIgnoreWhitespace ||
                options.isIgnoreBlankLines() != cachedBlankLines ||
                options.getMode() != cachedMode) {
            cachedIgnoreCase = options.isIgnoreCase();
            cachedIgnoreWhitespace = options.isIgnoreWhitespace();
            cachedBlankLines = options.isIgnoreBlankLines();
            cachedMode = options.getMode();
            return true;
        }
        return false;
    }
}
