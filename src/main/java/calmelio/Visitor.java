package calmelio;

/**
 * Receives each element of a walk.
 */
public interface Visitor {
  void visit(Object obj);
}
