package calmelio;

/**
 * Callback for ChangeEvent2 notifications.
 */
public interface EventHandler {
    public void handle(ChangeEvent2 e);
}
