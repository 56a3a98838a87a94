/*
 * A map whose keys are matched through an EntryTable built on the given Ordering instead of
 * through equals and hashCode. Each operation hands over to the table: lookups read an entry, put
 * goes through entryFor and returns what the entry's setValue returns, and remove unlinks the
 * entry. entrySet is a view over the same table, so it reflects later changes.
 */
package calmelio;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A hash map whose sameness of keys is given by an {@link Ordering}. Null keys and values are
 * allowed.
 */
public class ObjectMap extends AbstractMap {

  private final EntryTable keys;

  public ObjectMap(Ordering ordering) {
    keys = new EntryTable(ordering);
  }

  @Override
  public Object get(Object key) {
    TableEntry entry = keys.getEntry(key);
    // Null here means either no such key or a key mapped to null; containsKey tells the two apart.
    return entry != null ? entry.value : null;
  }

  @Override
  public boolean containsKey(Object key) {
    return keys.getEntry(key) != null;
  }

  @Override
  public Object put(Object key, Object value) {
    return keys.entryFor(key).setValue(value);
  }

  @Override
  public Object remove(Object key) {
    TableEntry entry = EntryTable.removeEntryForKey(keys, key);
    return entry != null ? entry.value : null;
  }

  @Override
  public void clear() {
    keys.clear();
  }

  @Override
  public int size() {
    return keys.size();
  }

  @Override
  public Set entrySet() {
    return new AbstractSet() {
      @Override
      public Iterator iterator() {
        return new HashIterator(keys) {
          @Override
          public Object next() {
            return nextEntry();
          }
        };
      }

      @Override
      public int size() {
        return keys.size();
      }
    };
  }
}
