package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The comparison set is a set of FileComparison. Nothing more.
 *
 */
public final class ComparisonSet {
    /**
     * Creates a comparison set with the default filter.
     *
     * @param selectedFiles the files to compare
     * @param dialogHost    the host for error dialogs
     */
    public static ComparisonSet create(Collection selectedFiles, DialogHost dialogHost) {
        // The default filter accepts nothing and keeps no clean entries.
        return createWithFilter(selectedFiles, new DefaultComparisonFilter(), dialogHost);
    }

    /**
     * Creates a comparison set with a custom filter.
     *
     * @param selectedFiles the files to compare.
     * @param filter        the filter to use.
     * @param dialogHost    the host for error dialogs
     */
    public static ComparisonSet createWithFilter(Collection selectedFiles, ComparisonFilter filter, DialogHost dialogHost) {
        // Each entry is compared once at construction with options that ignore nothing.
        ComparisonSet result = new ComparisonSet(filter, dialogHost);
        for (Iterator iterator = selectedFiles.iterator(); iterator.hasNext();) {
            ComparisonSource pair = (ComparisonSource) iterator.next();
            result.entries.add(new FileComparison(pair, filter, dialogHost));
        }
        return result;
    }

    private final List entries;
    private final ComparisonFilter filter;
    private final DialogHost context;

    private ComparisonSet(ComparisonFilter filter, DialogHost context) {
        this.entries = new ArrayList();
        this.filter = filter;
        this.context = context;
    }

    /**
     * Returns the entries.
     *
     * @return the entries
     */
    public List getEntries() {
        return Collections.unmodifiableList(entries);
    }

    /**
     * Compares all items and drops those without differences unless the filter keeps them.
     */
    public void compareAll(ComparisonOptions options) {
        // Iterates over a copy because clean entries are removed from the list while looping.
        List entryCopy = new ArrayList(entries);
        for (Iterator iterator = entryCopy.iterator(); iterator.hasNext();) {
            FileComparison entry = (FileComparison) iterator.next();
            filter.beforeCompare(entry);
            // Now we can compare the file.
            entry.recompare(options, context);
            // Entries without differences are dropped unless the filter says to keep them.
            if (!entry.isDirty() && !filter.isKeepEmpty()) {
                entries.remove(entry);
            }
        }
    }
}
