package calmelio;

/**
 * Identifies a highlight style of diff ranges (equal, changed, added, removed); compared by
 * identity.
 */
public final class StyleKey {
  private final String id;

  public StyleKey(String id) {
    // Two keys with the same id are still different keys; the id serves only toString.
    this.id = Assert.notNull(id);
  }

  @Override
  public String toString() {
    return id;
  }
}
