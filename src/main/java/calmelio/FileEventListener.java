package calmelio;

/**
 * Receives modifications to a file or directory being monitored.
 * <p/>
 * See {@link FileMonitor}
 *
 */
public interface FileEventListener {
    /**
     * Called every time an event has occurred.
     *
     * @param event the event that has occurred.
     */
    void onEvent(FileEvent event);
}
