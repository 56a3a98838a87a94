package calmelio;

/**
 * Told when a {@link RunGuard} becomes locked or unlocked.
 */
public interface GuardListener {

  /** {@code locked} is the guard's new state. */
  void lockChanged(RunGuard guard, boolean locked);
}
