package calmelio;

/**
 * The context an observable object works in: it is told, on the thread that made the change, each
 * time the object's enabled state changes.
 */
public interface ExecutionContext {
  /**
   * Called on every change of the enabled state, on the thread that made it, which need not be the
   * event thread.
   */
  void enabledChanged(Object source, boolean enabled);
}
