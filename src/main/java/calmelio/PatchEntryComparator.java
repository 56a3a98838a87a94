/*
 * Orders patch entries by path with PathCompare, so PatchWriter writes patch sections in path
 * order. compare casts both arguments to PatchEntry.
 */
package calmelio;

import java.util.Comparator;

class PatchEntryComparator implements Comparator {
    final PatchWriter host;

    PatchEntryComparator(PatchWriter host) {
        this.host = host;
    }

    public int compareEntries(PatchEntry o1, PatchEntry o2) {
        return PathCompare.compare(o1.getPath(), o2.getPath());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareEntries((PatchEntry) o1, (PatchEntry) o2);
    }
}
