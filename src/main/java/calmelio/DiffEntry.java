package calmelio;

/**
 * Pairs a key with a diff block.
 *
 */
final class DiffEntry {
    private final Object key;
    private final DiffBlock diff;

    public DiffEntry(Object key, DiffBlock entry) {
        // The key must not be null; the diff may be.
        Assert.notNull(key);
        this.key = key;
        this.diff = entry;
    }

    /**
     * Returns the key.
     *
     * @return the key
     */
    public Object getKey() {
        return key;
    }

    /**
     * Returns the diff block.
     *
     * @return the diff block
     */
    public DiffBlock getDiff() {
        return diff;
    }
}
