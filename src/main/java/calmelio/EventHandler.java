package calmelio;

/**
 * Callback for ChangeEvent2 notifications; the public form of {@link ChangeHandler}.
 */
public interface EventHandler extends ChangeHandler {
    public void handle(ChangeEvent2 e);
}
