package calmelio;

/**
 * Goes to the next step, or finishes on the last one, once the current step validates.
 */
public final class NextAction extends SwingAction {
  private final WizardPanel wizard;

  public NextAction(WizardPanel wizard) {
    this.wizard = wizard;
  }

  @Override
  public void run() {
    // The wizard panel decides whether the current step validates before it moves on.
    wizard.moveNext();
  }
}
