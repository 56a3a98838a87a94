package calmelio;

/**
 * Goes back to the previous step once the current step validates.
 */
public final class BackAction extends SwingAction {
  private final WizardPanel wizard;

  public BackAction(WizardPanel wizard) {
    this.wizard = wizard;
  }

  @Override
  public void run() {
    // Moving back, and any check of the current step, are up to movePrevious.
    wizard.movePrevious();
  }
}
