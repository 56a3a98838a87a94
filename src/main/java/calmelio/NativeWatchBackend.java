/*
 * Watches directories through the JDK WatchService and passes their changes to the
 * FileEventListener. The first start creates the service and a daemon thread running run. Each
 * start registers the directory, or with recursion every directory below it, and records each
 * WatchKey both in keys (key to watched directory) and in the directory's Watch, so stop can
 * cancel them all. run takes signalled keys, keeps the events the watch's kind mask asks for, and
 * registers directories created under recursive watches. start, stop and the event handling all
 * synchronize on this object.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A watch backend on the platform's file notification service (the JDK's WatchService). A
 * daemon thread reports the events to the listener; recursive watches register every sub
 * directory, also those created later.
 */
final class NativeWatchBackend implements WatchBackend, Runnable {
  private final FileEventListener listener;
  private WatchService service;
  /** Registered directory keys, and for each the watched directory it belongs to. */
  private final Map keys = new HashMap();
  /** For each watched directory its mask, recursion flag and keys. */
  private final Map watches = new HashMap();

  NativeWatchBackend(FileEventListener listener) {
    this.listener = listener;
  }

  private static final class Watch {
    final int kind;
    final boolean recursive;
    final List keys = new ArrayList();

    Watch(int kind, boolean recursive) {
      this.kind = kind;
      this.recursive = recursive;
    }
  }

  @Override
  public synchronized boolean start(File directory, int kind, boolean recursive) {
    try {
      if (service == null) {
        service = FileSystems.getDefault().newWatchService();
        Thread thread = new Thread(this, "File monitor");
        thread.setDaemon(true);
        thread.start();
      }
      Watch watch = new Watch(kind, recursive);
      watches.put(directory, watch);
      register(directory.toPath(), directory, watch);
      return true;
    } catch (IOException e) {
      FileMonitor.LOG.debug("Cannot watch " + directory + ": " + e);
      // stop removes the watch and cancels any keys registered before the failure, so a partly
      // walked recursive tree leaves no keys behind.
      stop(directory);
      return false;
    }
  }

  /**
   * The walk registers the starting directory too, since preVisitDirectory is called for it first.
   */
  private void register(Path dir, File watched, Watch watch) throws IOException {
    if (!watch.recursive) {
      registerOne(dir, watched, watch);
      return;
    }
    Files.walkFileTree(dir, new SimpleFileVisitor<Path>() {
      @Override
      public FileVisitResult preVisitDirectory(Path d, BasicFileAttributes attrs) throws IOException {
        registerOne(d, watched, watch);
        return FileVisitResult.CONTINUE;
      }
    });
  }

  private void registerOne(Path dir, File watched, Watch watch) throws IOException {
    // All three kinds are always registered; the watch's kind mask filters them later in run.
    WatchKey key = dir.register(service, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
    // Keys of subdirectories map to the top watched directory, so their events find the same
    // Watch.
    keys.put(key, watched);
    watch.keys.add(key);
  }

  @Override
  public synchronized void stop(File directory) {
    // Once the Watch is removed, events already queued for its keys find no Watch in run and are
    // dropped.
    Watch watch = (Watch) watches.remove(directory);
    if (watch == null) {
      return;
    }
    for (Iterator it = watch.keys.iterator(); it.hasNext();) {
      WatchKey key = (WatchKey) it.next();
      key.cancel();
      keys.remove(key);
    }
  }

  /** The event loop of the daemon thread. */
  @Override
  public void run() {
    while (true) {
      WatchKey key;
      try {
        // Blocks until a key is signalled; an interrupt or a closed service ends the thread.
        key = service.take();
      } catch (InterruptedException | ClosedWatchServiceException e) {
        return;
      }
      List events = new ArrayList();
      synchronized (this) {
        File watched = (File) keys.get(key);
        // A key left over from a stopped watch maps to no Watch, so every one of its events is
        // skipped.
        Watch watch = watched == null ? null : (Watch) watches.get(watched);
        Path dir = (Path) key.watchable();
        for (WatchEvent event : key.pollEvents()) {
          int kind = kindOf(event.kind());
          // Example: a mask holding only the CREATED bit skips the delete and modify events of the
          // same key.
          if (watch == null || (watch.kind & kind) == 0) {
            continue;
          }
          // Events without a context, such as overflow, are reported for the directory itself.
          Path path = event.context() == null ? dir : dir.resolve((Path) event.context());
          if (kind == CREATED && watch.recursive && Files.isDirectory(path)) {
            try {
              register(path, watched, watch);
            } catch (IOException e) {
              FileMonitor.LOG.debug("Cannot watch " + path + ": " + e);
            }
          }
          events.add(new FileEvent(path.toFile(), kind));
        }
        // Re-arms the key; without reset the directory would not be signalled again.
        key.reset();
      }
      // Listeners are called outside the lock, so they may start or stop watches.
      for (Iterator it = events.iterator(); it.hasNext();) {
        listener.onEvent((FileEvent) it.next());
      }
    }
  }

  /**
   * Any kind other than the three registered ones is reported as OVERFLOW.
   */
  private static int kindOf(WatchEvent.Kind kind) {
    if (kind == StandardWatchEventKinds.ENTRY_CREATE) {
      return CREATED;
    }
    if (kind == StandardWatchEventKinds.ENTRY_DELETE) {
      return DELETED;
    }
    if (kind == StandardWatchEventKinds.ENTRY_MODIFY) {
      return MODIFIED;
    }
    return OVERFLOW;
  }
}
