package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A comparison of a pair of files or a pair of contents in text form.
 */
public final class FileComparison {
    private final ComparisonSource source;
    private final ComparisonFilter filter;
    private final DialogHost context;
    private final List diffs;
    private Boolean hasDifferences;

    /**
     * Computes changes.
     *
     * @param options    the options to apply
     * @param comparison the comparison to compute for
     * @param comparer   the owner of the created diff blocks
     * @return the computed diffs
     */
    public static List computeChanges(ComparisonOptions options, DocumentComparison comparison, Object comparer) throws ComparisonException {
        // Apply the options to the comparison.
        ComparisonSupport.configure(comparison, options);

        // Collect a diff block for every node that is not ignored on side A.
        NodeList nodes = comparison.getNodes();
        DiffFilter ignoredA = comparison.getIgnoredA();
        DiffFilter ignoredB = comparison.getIgnoredB();
        List diffs = new ArrayList();
        for (LineDiff node = nodes.first(); node != null; node = nodes.next(node)) {
            if (ignoredA.matches(node)) {
                // Must be ignored in both.
                Assert.isTrue(ignoredB.matches(node.getPeer()));
            } else {
                DiffBlock diff = DiffBlock.of(comparer, comparison, node, node.getPeer());
                diffs.add(diff);
            }
        }
        return diffs;
    }

    /**
     * Runs a full comparison immediately, so the state and diffs are filled in as soon as the
     * object exists.
     */
    public FileComparison(ComparisonSource source, ComparisonFilter filter, DialogHost context) {
        Assert.notNull(source);
        Assert.notNull(context);
        Assert.notNull(filter);
        this.source = source;
        this.filter = filter;
        this.diffs = new ArrayList();
        this.context = context;
        this.recompare(new FalseCompareOptions(), context);
    }

    /**
     * Returns the content root.
     *
     * @return the root
     */
    public ContentRoot getRoot() {
        return source.getRoot();
    }

    /**
     * Returns true if the comparison is considered dirty, false if we know for a fact it isn't.
     *
     * @return true if dirty
     */
    public boolean isDirty() {
        // Unknown (null) counts as dirty, so an entry is only treated as clean once a comparison
        // has found no differences.
        return hasDifferences == null || hasDifferences.booleanValue();
    }

    /**
     * Returns the name of the file we are comparing.
     *
     * @return the name
     */
    public String getName() {
        return source.getRoot().getName();
    }

    /**
     * Returns the state of this entry.
     *
     * @return the state of this entry
     */
    public DiffKind getState() {
        // Order matters: a missing source is REMOVED before isNew is looked at, and EQUAL is
        // possible only for a new source whose comparison found nothing.
        if (!source.exists()) {
            Assert.isConsistent(source.isNew(), source.getRoot().exists());
            return DiffKind.REMOVED;
        }
        if (!source.isNew()) {
            return DiffKind.ADDED;
        }
        // Now, if we have a result we can check to see if this has differences or not.
        if (hasDifferences != null && !hasDifferences.booleanValue()) {
            return DiffKind.EQUAL;
        }
        return DiffKind.CHANGED;
    }

    /**
     * Returns the source of the comparison.
     *
     * @return the source
     */
    public ComparisonSource getSource() {
        return source;
    }

    /**
     * Returns the diffs.
     *
     * @return the diffs
     */
    public List getDiffs() {
        return diffs;
    }

    /**
     * Loads the documents and returns their textual representation.
     *
     * @return the loaded documents
     */
    public LoadedDocuments loadDocuments() {
        return source.loadDocument(context);
    }

    /**
     * Recompares the documents with the given options.
     *
     * @param options    the options to use
     * @param dialogHost the host for error dialogs
     */
    public void recompare(ComparisonOptions options, DialogHost dialogHost) {
        // Old blocks are cleared first, so a failed load leaves the list empty.
        diffs.clear();

        try {
            LoadedDocuments loadedDocuments = loadDocuments();
            List listA;
            List listB;

            // An accepted source is marked clean without comparing, but its diff blocks are still
            // computed below.
            if (filter.accepts(source)) {
                // The filter accepted the source: treat it as having no differences.
                hasDifferences = Boolean.FALSE;
            } else {
                // We have to compare the contents.
                listA = loadedDocuments.getLinesA();
                listB = loadedDocuments.getLinesB();
                hasDifferences = compareLists(listA, listB, options);
            }

            // Now let's translate the contents to documents.
            DocumentComparison comparison = new DocumentComparison(false, false, loadedDocuments.getTitleA(), loadedDocuments.getTitleB(), new DiffSettings());
            comparison.setContents(loadedDocuments.getLinesA(), loadedDocuments.getLinesB());

            // Now we can construct diffs
            List diffs = FileComparison.computeChanges(options, comparison, this);
            for (Iterator iterator = diffs.iterator(); iterator.hasNext();) {
                DiffBlock diffBlock = (DiffBlock) iterator.next();
                this.diffs.add(diffBlock);
            }
        } catch (LoadException e) {
            // Something wrong when loading.
            throw new ComparisonAborted();
        } catch (ComparisonException ex) {
            // Comparison failed
            Dialogs.showError("Recompare", ex.getMessage(), null, dialogHost);
            // After a comparison error the result is unknown, so the entry counts as dirty and stays.
            hasDifferences = null;
        }
    }

    /**
     * Compares the given two lists to see if they differ.
     *
     * @param listA   the first list
     * @param listB   the second list
     * @param options the option to use when comparing
     * @return true if the lists differ, false if they are identical
     */
    private static Boolean compareLists(List listA, List listB, ComparisonOptions options) throws ComparisonException {
        // Just check whether there are any deltas.
        return DiffEngine.diff(listA, listB, options.isIgnoreCase(), options.isIgnoreWhitespace(), true).getChanges().size() > 0;
    }
}
