package calmelio;

/**
 * Is shown the elements of a collection one by one.
 */
interface ElementVisitor {

  /**
   * Receives one element per call.
   */
  void visit(Object element);
}
