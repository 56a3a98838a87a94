package calmelio;

/**
 * Something (typically an action) that must hold still while a long operation runs.
 */
interface BusyAware {
  /** True while an operation runs, false when it has ended. */
  void setBusy(boolean busy);
}
