package calmelio;

/**
 * A choice that is shown to the user by its label, e.g. in combo boxes and option lists.
 */
public interface LabeledOption {

  /** The text that names this option in the user interface. */
  String getLabel();
}
