package calmelio;

import java.util.Map;

/**
 * One entry of an {@link EntryTable}: a key with its hash, an optional value (used by
 * {@link ObjectMap}) and the next entry of the same bucket.
 */
final class TableEntry implements Map.Entry {

  final Object key;
  final int hash;
  /**
   * Stays null in tables that hold only keys; only ObjectMap sets it.
   */
  Object value;
  TableEntry next;

  /**
   * The hash is stored with the key so bucket lookups and rehashing need not call hashCode on the
   * key again.
   */
  TableEntry(Object key, int hash, TableEntry next) {
    this.key = key;
    this.hash = hash;
    this.next = next;
  }

  @Override
  public Object getKey() {
    return key;
  }

  @Override
  public Object getValue() {
    return value;
  }

  @Override
  public Object setValue(Object newValue) {
    Object old = value;
    value = newValue;
    return old;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Map.Entry)) {
      return false;
    }
    Map.Entry e = (Map.Entry) o;
    // Compares only key and value, never hash or next, so this entry can equal any Map.Entry
    // holding the same pair.
    return java.util.Objects.equals(key, e.getKey()) && java.util.Objects.equals(value, e.getValue());
  }

  @Override
  public int hashCode() {
    // Key hash XOR value hash, the Map.Entry rule, so this agrees with equals for entries of other
    // maps.
    return java.util.Objects.hashCode(key) ^ java.util.Objects.hashCode(value);
  }
}
