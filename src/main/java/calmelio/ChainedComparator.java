package calmelio;

import java.util.Comparator;

/**
 * Compares objects using an ordered list of comparators. Each comparator
 * is asked if two objects are equal. The first comparison that returns a
 * non-zero result is used, or zero if none of the comparators can
 * distinguish the objects.
 */
public final class ChainedComparator implements Comparator  {
  private final Comparator[] comparators;

  /**
   * Creates new comparator.
   *
   * @param first first comparator
   * @param second second comparator
   * @param others more comparators
   */
  public ChainedComparator(Comparator first, Comparator second, Comparator... others) {
    // The first two comparators are required; the varargs array may be empty.
    Preconditions.checkNotNull( first );
    Preconditions.checkNotNull( second );
    this.comparators = new Comparator[2 + others.length];
    this.comparators[0] = first;
    this.comparators[1] = second;
    // Copies the extra comparators after the two required ones, keeping their argument order.
    System.arraycopy( others, 0, this.comparators, 2, others.length );
  }

  @Override
  public int compare( Object o0, Object o1 ) {
    for( Comparator comparator : this.comparators) {
      int result = comparator.compare( o0, o1 );
      if( result != 0 ) {
        return result;
      }
    }
    return 0;
  }
}
