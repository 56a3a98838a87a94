package calmelio;

/**
 * Told about every line a document adds or drops. Either line may be null.
 */
public interface LineChangeListener {
  void replace(LineItem added, LineItem removed, LineChangeContext data);
}
