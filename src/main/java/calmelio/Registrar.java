package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * The busy trigger: tells every registered {@link BusyAware} when an operation starts and ends.
 */
final class Registrar {
  private final List targets = new ArrayList();
  private boolean busy;

  /** Registers the target and tells it the current state. */
  public void register(BusyAware target) {
    targets.add(target);
    // A target that registers late starts in the current state instead of waiting for the next
    // change.
    target.setBusy(busy);
  }

  /** Marks an operation as started (true) or ended (false). */
  public void setBusy(boolean busy) {
    this.busy = busy;
    // Iterates over a copy, so a target may register others while it is being told.
    for (Object target : new ArrayList(targets)) {
      ((BusyAware) target).setBusy(busy);
    }
  }
}
