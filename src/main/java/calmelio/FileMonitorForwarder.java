package calmelio;

/**
 * Forwards backend events to the monitor's listeners unless the monitor is suspended.
 *
 */
class FileMonitorForwarder implements FileEventListener {
    final FileMonitor monitor;

    FileMonitorForwarder(FileMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onEvent(FileEvent event) {
        // Suspension is fixed at class load, so it cannot be toggled at run time.
        if (FileMonitor.suspended) {
            if (FileMonitor.LOG.isDebugEnabled()) {
                // Checks debug level but logs at info.
                FileMonitor.LOG.info("Ignoring event " + event);
            }
        } else {
            monitor.notifyListeners(event);
        }
    }
}
