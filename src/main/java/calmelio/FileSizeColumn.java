/*
 * Size column for file entries: the shown text comes from getSizeText and the long value from
 * getSize, each read from the item after a cast.
 */
package calmelio;

final class FileSizeColumn extends LongValueColumn {
    public FileSizeColumn() {
        super(Labels.sizeTitle());
    }

    protected String sizeText(FileEntry entry) {
        return entry.getSizeText();
    }

    protected long sizeOf(FileEntry entry) {
        return entry.getSize();
    }

    @Override
    protected String toText(Object item) {
        return sizeText((FileEntry) item);
    }

    @Override
    protected long longValue(Object item) {
        return sizeOf((FileEntry) item);
    }
}
