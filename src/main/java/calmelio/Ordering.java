package calmelio;

import java.util.Objects;

/**
 * The notion of sameness used by {@link EntryTable} and {@link ObjectMap}: how keys are hashed
 * and when two keys count as the same.
 */
public interface Ordering {

  /** Keys are the same when they are equal by {@link Object#equals}; null is allowed. */
  Ordering DEFAULT = new Ordering() {
    @Override
    public int hash(Object key) {
      return Objects.hashCode(key);
    }

    @Override
    public boolean same(Object a, Object b) {
      return Objects.equals(a, b);
    }
  };

  /**
   * Keys that are same must give equal hashes, or the tables will not find them.
   */
  int hash(Object key);

  boolean same(Object a, Object b);
}
