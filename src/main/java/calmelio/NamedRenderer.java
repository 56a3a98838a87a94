package calmelio;

/**
 * A column that shows the entries of a file tree ({@link TreeEntry}) by a name and sorts them by
 * that name, ignoring case.
 */
abstract class NamedRenderer extends ComparingRenderer<Object> {
  protected NamedRenderer(String title) {
    super(title);
  }

  /** The name shown for the entry. */
  protected abstract String labelOf(TreeEntry entry);

  @Override
  protected String getText(Object item) {
    // Every item must be a TreeEntry; anything else throws ClassCastException.
    return labelOf((TreeEntry) item);
  }
}
