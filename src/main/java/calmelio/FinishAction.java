package calmelio;

/**
 * Finishes the wizard from its last step: validates and applies the step, then ends the wizard with the OK result.
 */
public final class FinishAction extends SwingAction {
  private final WizardPanel wizard;

  public FinishAction(WizardPanel wizard) {
    this.wizard = wizard;
  }

  @Override
  public void run() {
    wizard.moveNext();
  }
}
