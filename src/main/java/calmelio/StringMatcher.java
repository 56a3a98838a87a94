package calmelio;

/**
 * Tells whether a string is accepted.
 */
public interface StringMatcher {

  boolean matches(String text);
}
