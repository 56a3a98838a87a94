package calmelio;

/**
 * Links a tag name to a normalized path, together with the revision segments parsed from that
 * path.
 */
public final class TaggedPath {

    private final String tagName;
    private final boolean extensionStripped;
    private final String path;
    private final int[] segments;

    /**
     * Creates an object from the tag name belonging to the path.
     *
     * The path is normalized before it is stored in this object.
     *
     * @param tagName The tag name.
     * @param path The path; if it has an extension, the extension is left out
     * when the segments are parsed.
     */
    public TaggedPath(String tagName, String path) {
        Preconditions.checkNotNull(tagName);
        Preconditions.checkNotNull(path);
        this.tagName = tagName;
        this.path = PathUtils.normalize(path);
        // When the path has an extension, only the text before the last dot is parsed. For
        // example, "1.2.txt" is parsed as "1.2".
        this.extensionStripped = RevisionUtils.countComponents(this.path) % 2 == 1;
        if (this.extensionStripped) {
            this.segments = RevisionParser.parseRevision(this.path.substring(0, this.path.lastIndexOf('.')));
        } else {
            this.segments = RevisionParser.parseRevision(this.path);
        }
    }

    @Override
    public String toString() {
        return this.tagName + " -> " + this.path;
    }

    public boolean isExtensionStripped() {
        return this.extensionStripped;
    }

    public String getTagName() {
        return this.tagName;
    }

    public int[] getSegments() {
        return this.segments;
    }

    public String getPath() {
        return this.path;
    }

}
