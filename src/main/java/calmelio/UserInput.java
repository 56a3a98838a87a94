package calmelio;

/** Where a running operation asks the user for input, e.g. a password. */
public final class UserInput {
  private final DialogHost dialogHost;

  public UserInput(DialogHost dialogHost) {
    // A host is required, because every prompt is shown over it.
    this.dialogHost = Assert.notNull(dialogHost);
  }

  /** The window over which prompts are shown. */
  public DialogHost getDialogHost() {
    return dialogHost;
  }
}
