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
   * @param c0 first comparator
   * @param c2 second comparator
   * @param c3 more comparators
   */
  public ChainedComparator(Comparator c0, Comparator c2, Comparator... c3) {
    // The first two comparators are required; the varargs array may be empty.
    Preconditions.checkNotNull( c0 );
    Preconditions.checkNotNull( c2 );
    this.comparators = new Comparator[2 + c3.length];
    this.comparators[0] = c0;
    this.comparators[1] = c2;
    // Copies the extra comparators after the two required ones, keeping their argument order.
    System.arraycopy( c3, 0, this.comparators, 2, c3.length );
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
