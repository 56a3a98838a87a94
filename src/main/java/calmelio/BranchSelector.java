package calmelio;

/**
 * The revision choice of the {@link StickyOptionsPanel}: its input must be a revision number.
 */
final class BranchSelector extends StickySelector {
  BranchSelector(String label, DialogHost host) {
    super(label, false);
  }

  @Override
  public void validate() throws ValidationException {
    // Only a revision number passes; anything else fails validation.
    InputValidator.checkRevisionFormat(getInputField());
  }
}
