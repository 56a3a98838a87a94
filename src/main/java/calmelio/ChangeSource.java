package calmelio;

/**
 * A control whose changes are reported to EventHandlers. The control itself is the event, so a
 * handler that listens to several controls tells them apart by identity.
 */
public interface ChangeSource {
}
