/*
 * Callback interface that is passed a boolean value when it changes.
 */
package calmelio;

public interface BooleanListener {
    void onChanged(boolean value);
}
