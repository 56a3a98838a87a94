package calmelio;

/**
 * This represents the common denominators of all possible options for sticky 
 * revisions or tags. It is used to populate the dialog for CVS options that
 * require a sticky label or similar things.
 */
public interface StickyOption extends LabeledOption {

  EditorSpec getField();

  /**
   * Throws on invalid input. None of the applyTo methods call it, so callers must validate first.
   */
  void apply() throws ValidationException;

  void applyTo(OptionSetter dest, boolean isLocal);
  
}
