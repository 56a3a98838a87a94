package calmelio;

/**
 * The order in which a {@link MergeIterator} walks two sorted sequences; elements comparing as
 * 0 are merged into one pair.
 */
public interface MergeOrder {

  /** Negative, zero or positive as {@code left} sorts before, with or after {@code right}. */
  int compare(Object left, Object right);
}
