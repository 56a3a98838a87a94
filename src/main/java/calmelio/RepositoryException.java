/*
 * Checked exception that carries only a message and no cause.
 */
package calmelio;

public final class RepositoryException extends Exception {
    public RepositoryException(String message) {
        super(message);
    }
}
