package calmelio;

import javax.swing.JComponent;

/**
 * One step of a WizardPanel: a titled component and the hooks the wizard calls when the step is
 * shown (attach), checked before it is left (validate), and taken over when the user goes on
 * (apply).
 */
public abstract class WizardStep {
  private final String title;

  protected WizardStep(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  /** The component of the step, created once. */
  public abstract JComponent getComponent();

  /** The component that gets the focus when the step is shown; null for the wizard's default button. */
  public JComponent getFocusComponent() {
    return null;
  }

  /** Called each time the step is about to be shown in the wizard, e.g. to refresh from earlier steps. */
  public void attach(WizardPanel wizard) {
  }

  /** Checks the input of the step; the step is only left when this passes. */
  public void validate(WizardPanel wizard) throws ValidationException {
    // Subclasses override validateState. Overriding validate without calling super skips that
    // check.
    validateState(wizard);
  }

  /** The check of the input under the name the pages override; validate runs it. */
  public void validateState(WizardPanel wizard) throws ValidationException {
  }

  /** Takes the input of the step over into the wizard when the user goes on. */
  public void apply(WizardPanel wizard) {
    // Overriding apply without calling super skips saveState and the applyTo of pages.
    saveState(wizard);
  }

  /** The take-over of the input under the name the pages override; apply runs it. */
  public void saveState(WizardPanel wizard) {
  }

  /** Goes on from this validated step: applies it, then shows the next step or finishes the wizard. */
  void forward(WizardPanel wizard) {
    // Applied before the next step is asked for, so getNextStep can depend on this step's input.
    apply(wizard);
    WizardStep next = wizard.getNextStep();
    // Without a next step, the wizard advances instead.
    if (next != null)
      wizard.goToStep(next);
    else
      wizard.advance();
  }

  /** Goes back to the previous step. */
  void backward(WizardPanel wizard) {
    wizard.goBack();
  }
}
