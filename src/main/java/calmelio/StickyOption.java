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

  /** The option as the compare mode selection handles it: its field's label and field. */
  default StickyOption getOption() {
    return this;
  }

  /** Shows the label and the field while the option is the one chosen. */
  default void setSelected(boolean selected) {
    getField().getLabel().setVisible(selected);
    getField().getField().setVisible(selected);
  }

  default void setEnabled(boolean enabled) {
    getField().getLabel().setEnabled(enabled);
    getField().getField().setEnabled(enabled);
  }

  /** Registers the label with the panel's mnemonics. */
  default void bind(PanelContext context) {
    context.add(getField().getLabel());
  }

  default void focus(boolean focus) {
    if (focus) {
      getField().getField().requestFocusInWindow();
    }
  }

}
