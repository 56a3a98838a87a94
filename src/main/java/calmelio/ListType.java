package calmelio;

/**
 * How the text typed over a list matches the values of its rows.
 */
interface ListType {

  boolean matches(String value, String typed);
}
