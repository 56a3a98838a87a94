/*
 * Name column for file entries: it shows a folder or file icon with the entry's name and orders
 * entries by NameUtil.compare of their names.
 */
package calmelio;

import javax.swing.Icon;

final class FileNameColumn extends ComparingRenderer {
    public FileNameColumn() {
        super(Labels.nameTitle());
    }

    protected Icon iconFor(FileEntry f) {
        // A null entry gets no icon.
        if (f == null)
            return null;
        if (f.isDirectory())
            return Icons.folderIcon();
        return Icons.fileIcon();
    }

    protected String nameOf(FileEntry f) {
        return f.getName();
    }

    public int compareFiles(FileEntry a, FileEntry b, boolean reverse) {
        // Reverse flips the order through Comparisons.applyOrder.
        return Comparisons.applyOrder(NameUtil.compare(nameOf(a), nameOf(b)), !reverse);
    }

    @Override
    protected Icon getIcon(Object o) {
        return iconFor((FileEntry) o);
    }

    @Override
    protected String getText(Object value) {
        return nameOf((FileEntry) value);
    }

    @Override
    public int compare(Object a, Object b, boolean reverse) {
        // The generic renderer calls all funnel through casts to FileEntry, so every value given
        // to them must be one.
        return compareFiles((FileEntry) a, (FileEntry) b, reverse);
    }
}
