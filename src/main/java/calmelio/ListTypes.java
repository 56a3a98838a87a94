package calmelio;

/**
 * The kinds of lists searched by typing.
 */
final class ListTypes {

  private ListTypes() {
  }

  /** Action names: the typed text starts the name, ignoring case. */
  static final ListType ACTION = new ListType() {
    @Override
    public boolean matches(String value, String typed) {
      // An empty typed text matches every value; one longer than the value never matches.
      return value.regionMatches(true, 0, typed, 0, typed.length());
    }
  };
}
