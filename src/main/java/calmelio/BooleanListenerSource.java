/*
 * Lets BooleanListener callbacks be registered on a source and removed from it.
 */
package calmelio;

public interface BooleanListenerSource {
    void addListener(BooleanListener listener);
    void removeListener(BooleanListener listener);
}
