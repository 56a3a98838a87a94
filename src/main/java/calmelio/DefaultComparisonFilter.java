package calmelio;

/**
 * A filter that accepts no source and optionally keeps entries without differences.
 *
 */
public final class DefaultComparisonFilter implements ComparisonFilter {
    private final boolean keepEmpty;

    /**
     * By default, entries without differences are not kept.
     */
    public DefaultComparisonFilter() {
        this(false);
    }

    public DefaultComparisonFilter(boolean keepEmpty) {
        this.keepEmpty = keepEmpty;
    }

    @Override
    public final boolean accepts(ComparisonSource source) {
        return false;
    }

    @Override
    public final boolean isKeepEmpty() {
        return keepEmpty;
    }

    /**
     * Does nothing before a comparison.
     */
    @Override
    public void beforeCompare(FileComparison entry) {
    }
}
