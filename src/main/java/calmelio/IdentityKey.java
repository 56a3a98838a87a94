package calmelio;

/**
 * Wraps an object so that maps and sets compare it by identity instead of equals.
 */
public final class IdentityKey {

  private final Object object;

  public IdentityKey(Object object) {
    this.object = object;
  }

  public Object getObject() {
    return object;
  }

  @Override
  public boolean equals(Object other) {
    // Equal only when both keys wrap the very same object. Two keys wrapping null are equal, and
    // both hash to 0.
    return other instanceof IdentityKey && ((IdentityKey) other).object == object;
  }

  @Override
  public int hashCode() {
    return System.identityHashCode(object);
  }
}
