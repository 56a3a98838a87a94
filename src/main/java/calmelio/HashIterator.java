/*
 * Iterates the chained buckets of an EntryTable from the highest slot down to slot zero, following
 * each bucket's next links before moving to the next non-empty slot. It fails fast by comparing
 * the table's modCount with a snapshot taken at construction. remove deletes the last returned key
 * through EntryTable.removeEntryForKey and then refreshes the snapshot, so iteration can continue
 * after a removal made through the iterator itself.
 */
package calmelio;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Forward-only iterator over the entries of an <code>EntryTable</code>.
 */
abstract class HashIterator implements Iterator {
  private TableEntry next;
  private int expectedModCount;
  private int index;
  private TableEntry lastReturned;
  final EntryTable map;

  HashIterator(EntryTable map) {
    this.map = map;
    expectedModCount = map.modCount;
    TableEntry[] t = map.table;
    int i = t.length;
    TableEntry n = null;
    if (map.size != 0) { // advance to first entry
      while (i-- > 0)
        if ((n = t[i]) != null)
          break;
    }
    next = n;
    index = i;
  }

  @Override
  public boolean hasNext() {
    return next != null;
  }

  protected TableEntry nextEntry() {
    if (map.modCount != expectedModCount)
      throw new ConcurrentModificationException();
    TableEntry e = next;
    if (e == null)
      throw new NoSuchElementException();

    TableEntry n = e.next;
    TableEntry[] t = map.table;
    int i = index;
    // Scans downward past empty slots; index ends at the slot holding the new next entry, or at 0
    // when the table is exhausted.
    while (n == null && i > 0)
      n = t[--i];
    index = i;
    next = n;
    return lastReturned = e;
  }

  @Override
  public void remove() {
    if (lastReturned == null)
      throw new IllegalStateException();
    if (map.modCount != expectedModCount)
      throw new ConcurrentModificationException();
    Object k = lastReturned.key;
    lastReturned = null;
    EntryTable.removeEntryForKey(map, k);
    expectedModCount = map.modCount;
  }
}
