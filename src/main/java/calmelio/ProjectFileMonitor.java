package calmelio;

import java.io.File;

/**
 * Watches the directory of one project through the {@link FileMonitor} and passes the events of
 * the files below it to its listener, while one is set.
 */
public final class ProjectFileMonitor implements FileEventListener {
  private final File directory;
  private volatile FileEventListener listener;
  private boolean registered;

  ProjectFileMonitor(File directory) {
    this.directory = Assert.notNull(directory);
  }

  /** Starts watching the directory with a listener; null stops it. */
  public synchronized void setListener(FileEventListener listener) {
    FileMonitor monitor = FileMonitor.getInstance();
    // Added once as a listener of the shared FileMonitor and never removed; events are filtered
    // below instead.
    if (!registered) {
      monitor.addListener(this);
      registered = true;
    }
    // The directory is watched only on the change from no listener to one, so swapping listeners
    // keeps the single watch.
    if (listener != null && this.listener == null) {
      monitor.watch(directory, true, this);
    } else if (listener == null && this.listener != null) {
      monitor.unwatch(directory, this);
    }
    this.listener = listener;
  }

  @Override
  public void onEvent(FileEvent event) {
    // The volatile field is read once, so the null check and the call use the same listener.
    FileEventListener target = listener;
    // Path.startsWith compares whole name elements, so /a/bc is not taken to be below /a/b.
    if (target != null && event.getFile().toPath().startsWith(directory.toPath())) {
      target.onEvent(event);
    }
  }
}
