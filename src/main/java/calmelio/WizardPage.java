package calmelio;

/**
 * A {@link WizardStep} of the project wizards; its input is taken over in {@link #applyTo}.
 */
public abstract class WizardPage extends WizardStep {
  protected WizardPage(String title) {
    super(title);
  }

  @Override
  public void saveState(WizardPanel wizard) {
    // Routes the wizard's apply to applyTo, so pages override only applyTo.
    applyTo(wizard);
  }

  /** Takes the input of the page over into the wizard when the user goes on. */
  public void applyTo(WizardPanel wizard) {
  }
}
