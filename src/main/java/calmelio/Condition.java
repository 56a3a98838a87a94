package calmelio;

/**
 * Condition that can be tested.
 */
public interface Condition {

  /**
   * Test this condition.
   *
   * @return <code>true</code> if the condition holds.
   */
  boolean test();

}
