package calmelio;

/**
 * How the lines of one side of a diff are coloured.
 */
public interface DiffLineStyle {
  /**
   * Creates a colourizer for the lines of this side.
   */
  LineColorizer createRenderer();
}
