package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Provides high level access for monitoring files and directories.
 * <p/>
 * An instance can be obtained by calling {@link #getInstance()}. Watches are added with
 * {@link #watch(File, boolean, Object)} and removed with {@link #unwatch(File, Object)}; the nearest
 * existing directory of the given file is watched. Listeners added with
 * {@link #addListener(FileEventListener)} receive the events unless the monitor is suspended.
 */
public class FileMonitor {
    static final Logger LOG = LoggerFactory.getLogger("sc.file.monitor");
    private static final FileMonitor INSTANCE;
    private static final boolean jnaPresent;
    private static final boolean enabled;
    static final boolean suspended;
    private final WatcherMap watchers = new WatcherMap();
    private final WatchBackend backend;
    private volatile List listeners = new ArrayList();


    static {
        boolean enable;
        // On a restricted platform JNA is not looked up at all, so monitoring stays off.
        if (Platform.isRestricted()) {
            enable = false;
        } else {
            try {
                // The class loader can be null when loaded by the bootstrap loader, so the system
                // loader is used instead.
                ClassLoader classloader = FileMonitor.class.getClassLoader();
                if (classloader == null) {
                    classloader = ClassLoader.getSystemClassLoader();
                }
                enable = (classloader != null && classloader.loadClass("com.sun.jna.Library") != null);
            } catch (ClassNotFoundException notfound) {
                enable = false;
            }
        }
        if (!enable) {
            LOG.warn("JNA not present.");
        }
        jnaPresent = enable;
        // Turned off by the property value "false" or by missing JNA; any other value leaves it
        // on.
        enabled = !"false".equals(System.getProperty("q.filemonitor.enabled")) && jnaPresent;
        suspended = "true".equals(System.getProperty("q.filemonitor.suspended"));
        // Must come last: the constructor reads enabled and suspended, which are assigned above.
        INSTANCE = new FileMonitor();
    }

    /**
     * Returns the default instance.
     *
     * @return the default instance.
     */
    public static FileMonitor getInstance() {
        return INSTANCE;
    }

    private FileMonitor() {
        WatchBackend created = null;
        // With no backend, every watch call returns false and isActive reports false.
        if (!enabled) {
            created = null;
            LOG.info("Filemonitor disabled.");
        } else {
            if (Platform.isSupported()) {
                if (suspended) {
                    LOG.info("Filemonitor suspended.");
                }
                // Even when suspended, the backend runs; only event forwarding is stopped.
                created = new NativeWatchBackend(new FileMonitorForwarder(this));
            }
        }
        this.backend = created;
    }

    /**
     * Returns true if this monitor is active, false if not.
     *
     * @return true if the monitor is active.
     */
    public boolean isActive() {
        return backend != null;
    }

    /**
     * Watches the given file with the default event mask.
     *
     * @param file      the file to watch.
     * @param recursive true if we should also watch child directories.
     * @param handle    the handle to associate with the watch.
     * @return true if watched, false if not
     * @see #watch(File, int, boolean, Object)
     */
    public synchronized boolean watch(File file, boolean recursive, Object handle) {
        if (backend == null) {
            return false;
        } else {
            // 247 is the default event mask passed to the backend.
            return watch(file, 247, recursive, handle);
        }
    }

    /**
     * Watches for the given kind of modification.
     *
     * @param file      the file to watch; its nearest existing directory is watched.
     * @param kind      the event mask
     * @param recursive true if we should also include subdirectories
     * @param handle    the handle to associate with the watch
     * @return true if the watch was installed.
     */
    public synchronized boolean watch(File file, int kind, boolean recursive, Object handle) {
        if (backend == null) {
            return false;
        }
        // Walks up to the nearest existing directory, so watches on files and not-yet-created
        // paths land on a parent.
        File watched = nearestExisting(file);
        if (watched == null) {
            // No existing directory to watch.
            return false;
        }
        Set current = watchers.get(watched);
        boolean isFirst = current.isEmpty();
        if (LOG.isDebugEnabled()) {
            LOG.debug("Scheduling watch on " + watched + " (recursive=" + recursive + ";mask=" + kind + ";watchers=" + (current.size() + 1) + ")");
        }
        // The backend is started only for the first handle; later handles share the same native
        // watch and their mask and recursion are ignored.
        if (isFirst) {
            // First watch on this -- start it.
            LOG.debug("Starting to watch " + watched);
            // If the start fails, the handle is not recorded.
            if (!backend.start(watched, kind, recursive)) {
                LOG.debug("Can't watch " + watched);
                return false;
            }
        }
        watchers.add(watched, handle);
        return true;
    }

    /**
     * Stops watching for the given handle on the given file/directory.
     *
     * @param file   the watched file; its nearest existing directory is used.
     * @param handle the handle associated with the watch
     */
    public synchronized void unwatch(File file, Object handle) {
        if (backend == null) {
            return;
        }

        // The directory is resolved as in watch; a path created since then resolves below the
        // watched directory, so the search goes up to the directory that holds the handle.
        file = nearestExisting(file);
        while (file != null && !watchers.get(file).contains(handle)) {
            file = file.getParentFile();
        }
        Set current = watchers.get(file);
        if (!watchers.remove(file, handle)) {
            // The handle was not registered.
            return;
        }
        if (LOG.isDebugEnabled()) {
            // current is the set read before removal; whether it shows the new count depends on
            // WatcherMap.
            LOG.debug("Unscheduling watch on " + file + " (watchers=" + current.size() + ")");
        }
        // The backend watch is stopped only when the last handle goes.
        if (watchers.get(file).isEmpty()) {
            // That was the last one.
            LOG.debug("Stopping to watch " + file);
            watchers.removeAll(file);
            backend.stop(file);
        }
    }

    /**
     * Adds a listener to the change events that we are broadcasting.
     *
     * @param listener the listener to add.
     */
    public synchronized void addListener(FileEventListener listener) {
        // Copy-on-write lets notifyListeners iterate without a lock while listeners are added.
        List newListeners = new ArrayList(listeners);
        newListeners.add(listener);
        this.listeners = newListeners;
    }

    /**
     * Notifies the listeners.
     *
     * @param event the event to notify them about.
     */
    void notifyListeners(FileEvent event) {
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            FileEventListener listener = (FileEventListener) iterator.next();
            listener.onEvent(event);
        }
    }

    /**
     * A non-directory starts from its parent. Returns null when no ancestor exists.
     */
    private static File nearestExisting(File file) {
        if (!file.isDirectory()) {
            // Not a directory; start looking at its parent.
            file = file.getParentFile();
        }
        while (file != null) {
            if (file.exists()) {
                // What we will be watching.
                break;
            } else {
                // Try again!
                file = file.getParentFile();
            }
        }
        return file;
    }
}
