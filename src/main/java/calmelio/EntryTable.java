package calmelio;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * A hash set whose sameness of elements is given by an {@link Ordering}. Null is a valid element.
 * Iteration order follows the hash buckets; the iterator fails fast on outside changes.
 * {@link ObjectMap} keeps its keys (and their values) in one of these.
 */
public class EntryTable extends AbstractSet {

  private static final int INITIAL_CAPACITY = 16;

  final Ordering ordering;
  /**
   * The length is always a power of two (16, then doubled), which indexFor's mask relies on.
   */
  TableEntry[] table = new TableEntry[INITIAL_CAPACITY];
  int size;
  /**
   * Counts additions, removals and clears so iterators can detect changes made beside them.
   */
  int modCount;

  public EntryTable(Ordering ordering) {
    this.ordering = Assert.notNull(ordering);
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public boolean contains(Object key) {
    return getEntry(key) != null;
  }

  @Override
  public boolean add(Object key) {
    int before = size;
    entryFor(key);
    // Adding a key that is already present changes nothing, so an unchanged size means it was
    // there.
    return size != before;
  }

  @Override
  public boolean remove(Object key) {
    return removeEntryForKey(this, key) != null;
  }

  @Override
  public void clear() {
    if (size > 0) {
      // Goes back to the initial capacity; clearing an empty table does not count as a change.
      table = new TableEntry[INITIAL_CAPACITY];
      size = 0;
      modCount++;
    }
  }

  @Override
  public Iterator iterator() {
    return new HashIterator(this) {
      @Override
      public Object next() {
        return nextEntry().key;
      }
    };
  }

  /** Returns the entry of the key, or null if the key is not in the table. */
  final TableEntry getEntry(Object key) {
    int hash = ordering.hash(key);
    for (TableEntry e = table[indexFor(hash, table.length)]; e != null; e = e.next) {
      // The stored hash is compared first, so ordering.same runs only on hash matches.
      if (e.hash == hash && ordering.same(e.key, key)) {
        return e;
      }
    }
    return null;
  }

  /** Returns the entry of the key, adding one (with a null value) if it is not there yet. */
  final TableEntry entryFor(Object key) {
    TableEntry existing = getEntry(key);
    if (existing != null) {
      return existing;
    }
    // Grows before inserting once three quarters are used: with 16 slots, adding the 13th key
    // (size 12) doubles the table to 32.
    if (size >= table.length * 3 / 4) {
      resize(table.length * 2);
    }
    int hash = ordering.hash(key);
    // The index is taken after any resize, so it fits the current length.
    int index = indexFor(hash, table.length);
    // New entries go to the front of their bucket's chain.
    TableEntry entry = new TableEntry(key, hash, table[index]);
    table[index] = entry;
    size++;
    modCount++;
    return entry;
  }

  /** Removes the key from the table; returns its former entry, or null if it was not there. */
  static TableEntry removeEntryForKey(EntryTable map, Object key) {
    int hash = map.ordering.hash(key);
    int index = indexFor(hash, map.table.length);
    TableEntry prev = null;
    for (TableEntry e = map.table[index]; e != null; prev = e, e = e.next) {
      if (e.hash == hash && map.ordering.same(e.key, key)) {
        if (prev == null) {
          map.table[index] = e.next;
        } else {
          prev.next = e.next;
        }
        map.size--;
        map.modCount++;
        return e;
      }
    }
    return null;
  }

  private void resize(int capacity) {
    TableEntry[] old = table;
    table = new TableEntry[capacity];
    // Entries are relinked, not copied, and keep their stored hash; the order within a bucket may
    // reverse.
    for (TableEntry head : old) {
      for (TableEntry e = head; e != null; ) {
        TableEntry next = e.next;
        int index = indexFor(e.hash, capacity);
        e.next = table[index];
        table[index] = e;
        e = next;
      }
    }
  }

  private static int indexFor(int hash, int length) {
    // Folds the high bits into the low ones before masking, so hashes that differ only above the
    // mask still spread; length must be a power of two.
    return (hash ^ (hash >>> 16)) & (length - 1);
  }
}
