package calmelio;

/** Supplies a value on demand, e.g. the working file whose tags a tag input offers. */
interface ValueSource {
  /**
   * Asked again on each call, so the value may differ between calls.
   */
  Object getValue();
}
