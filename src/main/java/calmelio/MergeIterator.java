package calmelio;

import java.util.Iterator;

/**
 * Walks two iterators that are both sorted by the same {@link MergeOrder} side by side. Each
 * {@link #advance()} yields the next pair: elements that compare equal come together, an element
 * without partner comes with null on the other side.
 */
public final class MergeIterator {

  private final Iterator leftItems;
  private final Iterator rightItems;
  private final MergeOrder order;
  private Object nextLeft;
  private Object nextRight;
  private boolean hasNextLeft;
  private boolean hasNextRight;
  private Object left;
  private Object right;

  public MergeIterator(Iterator leftItems, Iterator rightItems, MergeOrder order) {
    this.leftItems = leftItems;
    this.rightItems = rightItems;
    this.order = order;
    // Reads one element ahead on each side, so the first element of each iterator is consumed
    // here.
    pullLeft();
    pullRight();
  }

  /** Moves to the next pair; returns false once both sides are exhausted. */
  public boolean advance() {
    left = null;
    right = null;
    if (!hasNextLeft && !hasNextRight) {
      return false;
    }
    // An exhausted side sorts after everything else, so the other side's remaining elements come
    // out alone.
    int cmp = !hasNextLeft ? 1 : !hasNextRight ? -1 : order.compare(nextLeft, nextRight);
    // A cmp of 0 takes from both sides. For example, left 1,3 and right 3,4 give (1,null), (3,3),
    // (null,4).
    if (cmp <= 0) {
      left = nextLeft;
      pullLeft();
    }
    if (cmp >= 0) {
      right = nextRight;
      pullRight();
    }
    return true;
  }

  /** The current element from the first iterator, or null if it has no partner here. */
  public Object left() {
    return left;
  }

  /** The current element from the second iterator, or null if it has no partner here. */
  public Object right() {
    return right;
  }

  private void pullLeft() {
    hasNextLeft = leftItems.hasNext();
    // The flag, not nextLeft, marks the end, so null elements are still merged; left() cannot tell
    // a null element from a missing partner.
    nextLeft = hasNextLeft ? leftItems.next() : null;
  }

  private void pullRight() {
    hasNextRight = rightItems.hasNext();
    nextRight = hasNextRight ? rightItems.next() : null;
  }
}
