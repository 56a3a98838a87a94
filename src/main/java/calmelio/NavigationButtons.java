package calmelio;

import javax.swing.JButton;

/**
 * The buttons of a wizard: Back, Next, Finish and Cancel. Finish is available where Next is not,
 * i.e. on the last step; the default action is Next, or Finish on the last step.
 */
public final class NavigationButtons {
  private final NextAction next;
  private final BackAction back;
  private final FinishAction finish;
  private final DialogCloseAction cancel;
  private JButton nextButton;
  private JButton finishButton;

  public NavigationButtons(NextAction next, BackAction back, FinishAction finish, DialogCloseAction cancel) {
    this.next = next;
    this.back = back;
    this.finish = finish;
    this.cancel = cancel;
  }

  /** Adds the buttons to the frame. */
  public void addTo(DialogFrame frame) {
    frame.addButton(back, ButtonStyle.DEFAULT);
    nextButton = frame.addButton(next, ButtonStyle.DEFAULT);
    // Both buttons are added; enablement alone decides which one is in use.
    finishButton = frame.addButton(finish, ButtonStyle.DEFAULT);
    frame.addButton(cancel, ButtonStyle.CANCEL);
  }

  public void setBackEnabled(boolean enabled) {
    back.setEnabled(enabled);
  }

  public void setNextEnabled(boolean enabled) {
    next.setEnabled(enabled);
    // Finish is always the opposite of Next, so exactly one of the two is enabled.
    finish.setEnabled(!enabled);
  }

  public SwingAction getDefaultAction() {
    return next.isEnabled() ? next : finish;
  }

  /** The button of the default action; null before addTo. */
  public JButton getDefaultButton() {
    // Picks by Next's state, the same way as getDefaultAction.
    return next.isEnabled() ? nextButton : finishButton;
  }
}
