package calmelio;

/**
 * Equality that allows null on either side.
 */
public final class EqualsUtil {

  private EqualsUtil() {
  }

  /** Returns true if both are null or {@code a.equals(b)}. */
  public static boolean equal(Object a, Object b) {
    // When a is not null, a.equals(b) decides, so an asymmetric equals can give another result
    // with the arguments swapped.
    return a == null ? b == null : a.equals(b);
  }
}
