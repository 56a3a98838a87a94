package calmelio;

/**
 * Modifier masks for key strokes.
 */
public final class Modifiers {
  /** No modifier key held. */
  public static final int NONE = 0;

  /**
   * Holds only constants and is never instantiated.
   */
  private Modifiers() {
  }
}
