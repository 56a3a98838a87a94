package calmelio;

import javax.swing.JButton;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Makes a button of a wizard the default button of its window, when it is still part of the
 * wizard's component.
 */
public final class FocusTask implements Runnable {
  private final WizardPanel wizard;
  private final JButton button;

  public FocusTask(WizardPanel wizard, JButton button) {
    this.wizard = wizard;
    this.button = button;
  }

  @Override
  public void run() {
    JRootPane root = SwingUtilities.getRootPane(button);
    // By the time this runs, the button may be in no window or no longer in the wizard's
    // component. In either case the default button stays as it is.
    if (root != null && wizard.getComponent() != null && SwingUtilities.isDescendingFrom(button, wizard.getComponent()))
      root.setDefaultButton(button);
  }
}
