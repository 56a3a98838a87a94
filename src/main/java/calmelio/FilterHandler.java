package calmelio;

/**
 * Treats each line that passes a line filter, e.g. leaves out keyword values.
 */
public interface FilterHandler {
  /** Returns the line to use instead of line. */
  String filterLine(String line);
}
