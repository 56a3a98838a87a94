package calmelio;

/**
 * A column that shows and sorts items by a number, right aligned.
 */
public abstract class LongValueColumn extends ComparingRenderer<Object> {

  protected LongValueColumn(String title) {
    super(title);
    setHorizontalAlignment(RIGHT);
  }

  /** The number of the item. */
  protected abstract long longValue(Object item);

  /** The text shown for the item; the number itself unless overridden. */
  protected String toText(Object item) {
    return Long.toString(longValue(item));
  }

  @Override
  protected final String getText(Object item) {
    return toText(item);
  }

  @Override
  public int compare(Object a, Object b, boolean reverse) {
    // Long.compare cannot overflow the int result the way subtracting two longs could; reverse
    // only flips the sign.
    int r = Long.compare(longValue(a), longValue(b));
    return reverse ? -r : r;
  }
}
