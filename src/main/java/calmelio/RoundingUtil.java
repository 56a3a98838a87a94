/*
 * Rounds a double to the nearest int, with halves going up (2.5 to 3), or up to the next int (2.1
 * to 3).
 */
package calmelio;

public class RoundingUtil {
    public RoundingUtil() {
    }

    public static int roundToInt(double d) {
        return (int) Math.round(d);
    }

    public static int ceilToInt(double d) {
        return (int) Math.ceil(d);
    }
}
