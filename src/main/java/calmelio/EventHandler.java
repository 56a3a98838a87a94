package calmelio;

/**
 * Callback for ChangeSource notifications; the public form of {@link ChangeHandler}.
 */
public interface EventHandler extends ChangeHandler {
    public void handle(ChangeSource e);
}
