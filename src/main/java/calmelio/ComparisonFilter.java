package calmelio;

/**
 * A filter applied to the entries of a comparison set.
 */
public interface ComparisonFilter {
    /**
     * Checks to see if the given comparison source is accepted by this filter. An accepted source
     * is treated as having no differences without comparing its contents.
     *
     * @param source the source to check
     * @return true if it is accepted, false if not
     */
    public boolean accepts(ComparisonSource source);

    /**
     * Checks if entries without differences should be kept in the comparison set.
     *
     * @return true if entries without differences should be kept, false otherwise.
     */
    public boolean isKeepEmpty();

    /**
     * Called before an entry is compared.
     *
     * @param entry the comparison about to be recompared
     */
    public void beforeCompare(FileComparison entry);
}
