package calmelio;

/**
 * Identifier of an action in menus, tool bars and shortcut tables. Keys are compared by id, and the
 * id is what the settings files store.
 */
public final class ActionKey {

  private final String id;

  public ActionKey(String id) {
    // A null id is refused, so equals and hashCode can use the id without a null check.
    this.id = Assert.notNull(id);
  }

  public String getId() {
    return id;
  }

  @Override
  public boolean equals(Object obj) {
    // Keys built in different places with the same id are equal, which settings lookups rely on.
    return obj instanceof ActionKey && ((ActionKey) obj).id.equals(id);
  }

  @Override
  public int hashCode() {
    return id.hashCode();
  }

  @Override
  public String toString() {
    return id;
  }
}
