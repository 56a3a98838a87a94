package calmelio;

/**
 * Marks where a line change happened; implemented by the document whose lines change.
 */
public interface LineChangeContext {
}
