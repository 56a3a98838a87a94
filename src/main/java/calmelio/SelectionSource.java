package calmelio;

/**
 * Something the user selects in: selection-dependent actions ask it for the current selection
 * and enable themselves accordingly.
 */
public interface SelectionSource {

  /** The current selection; never null, possibly empty. */
  Selection getSelection();
}
