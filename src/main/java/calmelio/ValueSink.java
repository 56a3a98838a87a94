package calmelio;

/** Receives a value, e.g. the name chosen in a tag input. */
interface ValueSink {
  /**
   * Takes any object; the receiver decides which types it accepts.
   */
  void setValue(Object value);
}
