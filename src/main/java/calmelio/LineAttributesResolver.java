package calmelio;

/**
 * Decides which attributes a line gets when two lines are combined into one.
 */
public interface LineAttributesResolver {
  /**
   * Returns the attributes for the line that joins first and second.
   */
  LineAttributes resolve(LineItem first, LineItem second);
}
