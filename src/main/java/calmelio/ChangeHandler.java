package calmelio;

/**
 * Callback for one change event.
 */
interface ChangeHandler
{
    void handle(ChangeEvent2 event);
}
