package calmelio;

/**
 * Takes a wizard back to its first step.
 */
public final class ResetTask implements Runnable {
  private final WizardPanel wizard;

  public ResetTask(WizardPanel wizard) {
    this.wizard = wizard;
  }

  @Override
  public void run() {
    WizardStep previous = wizard.getPreviousStep();
    // Steps back one at a time until no previous step is left, which ends on the first step.
    while (previous != null) {
      wizard.goToStep(previous);
      previous = wizard.getPreviousStep();
    }
  }
}
