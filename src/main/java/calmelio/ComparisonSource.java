package calmelio;

/**
 * A comparison source.
 *
 */
public interface ComparisonSource {
    /**
     * Returns the comparison root.
     *
     * @return the root
     */
    public ContentRoot getRoot();

    /**
     * Returns whether this source is new.
     *
     * @return true if this source is new
     */
    public boolean isNew();

    /**
     * Returns true if it exists.
     *
     * @return true if it exists
     */
    public boolean exists();

    /**
     * Loads the documents.
     *
     * @param context the dialog context
     * @return the loaded documents
     */
    public LoadedDocuments loadDocument(DialogHost context);
}
