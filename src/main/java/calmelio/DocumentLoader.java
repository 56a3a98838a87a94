package calmelio;

/**
 * Loads the documents for a key.
 *
 */
public interface DocumentLoader {
    /**
     * Loads the documents for the given key.
     *
     * @param user the key to load the documents for
     * @return the loaded documents, or null
     */
    public LoadedDocuments load(Object user);
}
