package calmelio;

/**
 * Base of the add-tag, create-branch and remove-tag dialogs: a dialog with the tag (or branch)
 * name as header field. The dialog is built once and reused; {@link #loadFrom} prepares it for the
 * current selection.
 */
abstract class AbstractTagPanel extends ConfirmDialog {
  /** The name of the tag or branch the dialog works on. */
  protected final TextOption headerField;
  private final ErrorHandler errorHandler;
  /**
   * Only this base apply sets it, so an override that skips super.apply keeps the dialog open.
   */
  private boolean applied;

  protected AbstractTagPanel(String title, String nameLabel, FieldStyles style, DialogHost host) {
    this(title, nameLabel, style, host, new DefaultErrorHandler(host));
  }

  private AbstractTagPanel(String title, String nameLabel, FieldStyles style, DialogHost host, ErrorHandler errorHandler) {
    super(errorHandler);
    this.errorHandler = errorHandler;
    this.headerField = new TextOption(nameLabel, style, host);
    setTitle(title);
  }

  /** The name entered. */
  public String getTagName() {
    return headerField.getText();
  }

  /** Checks the input; subclasses add their own checks. */
  public void validateInput() throws ValidationException {
    headerField.validate();
  }

  /** Prepares the dialog for another showing: the name field gets the focus. */
  protected void reset() {
    headerField.requestFocus(true);
  }

  /** Prepares the dialog for the selection; call before showing it. */
  public void loadFrom(Selection selection, Project project) {
    reset();
    headerField.loadFrom(selection, project);
  }

  @Override
  protected void onShow() {
    super.onShow();
    // Focus is asked for on each showing as well as in reset.
    headerField.requestFocus(true);
  }

  /** Checks the input; the dialog closes only when this returns after reaching this base. */
  @Override
  protected void apply() throws ValidationException {
    validateInput();
    applied = true;
  }

  /** OK: closes with the OK result when {@link #apply()} went through; a subclass may stop it. */
  @Override
  public void activate() {
    // While OK is disabled, activation does nothing.
    if (!getOkButton().isEnabled()) {
      return;
    }
    // Reset each time, so an earlier success cannot close the dialog after a later failure.
    applied = false;
    try {
      apply();
    } catch (ValidationException e) {
      // On a validation error the message is shown and the dialog stays open.
      errorHandler.showError(e);
      return;
    }
    if (applied) {
      setResult(RESULT_OK);
    }
  }
}
