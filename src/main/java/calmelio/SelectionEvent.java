package calmelio;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A selection that tells its {@link ActionHandler}s when it changes; the selection itself is the
 * event they get.
 */
abstract class SelectionEvent {
  /**
   * Copy-on-write lets a handler register another handler while fireChanged is looping, without
   * breaking the loop.
   */
  private final List<ActionHandler> handlers = new CopyOnWriteArrayList<>();

  /** The handler is updated now and on every change. */
  public void register(ActionHandler handler) {
    handlers.add(Assert.notNull(handler));
    // Updated at once so that a new handler never shows a stale enabled state.
    handler.selectionChanged(this);
  }

  /** Lets every handler update itself (enabled state). */
  protected void fireChanged() {
    for (ActionHandler handler : handlers) {
      handler.selectionChanged(this);
    }
  }
}
