package calmelio;

/**
 * Where a DialogFrame puts a button: DEFAULT buttons on the right, the CANCEL button last on the
 * right, SECONDARY components on the left.
 */
public enum ButtonStyle {
  /**
   * A frame has one CANCEL button, placed after all DEFAULT ones.
   */
  DEFAULT, CANCEL, SECONDARY
}
