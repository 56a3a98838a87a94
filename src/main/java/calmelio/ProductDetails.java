/*
 * Declares a final Broadcaster subclass that adds no members of its own.
 */
package calmelio;

public final class ProductDetails extends Broadcaster {
}
