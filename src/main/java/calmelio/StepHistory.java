package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * The steps of a wizard in their order, and the step now shown (null while none is). As a list
 * model it feeds the wizard's step list, which shows the current step highlighted.
 */
public final class StepHistory extends AbstractListModel<WizardStep> {
  private final List<WizardStep> steps = new ArrayList<>();
  private WizardStep current;

  /** Appends a step. */
  public void push(WizardStep step) {
    steps.add(step);
    // The new step's index, size - 1, is both ends of the added interval.
    fireIntervalAdded(this, steps.size() - 1, steps.size() - 1);
  }

  public WizardStep getFirst() {
    return steps.isEmpty() ? null : steps.get(0);
  }

  public WizardStep getCurrent() {
    return current;
  }

  public void setCurrent(WizardStep step) {
    current = step;
    // The whole list is reported as changed, so both the old and the new current step are
    // repainted. An empty list has no interval to report.
    if (!steps.isEmpty())
      fireContentsChanged(this, 0, steps.size() - 1);
  }

  /** The step after the given one; null for the last step and for null. */
  public WizardStep nextAfter(WizardStep step) {
    // A step that is not in the history gives -1, and so null.
    int i = steps.indexOf(step);
    return i < 0 || i + 1 >= steps.size() ? null : steps.get(i + 1);
  }

  /** The step before the given one; null for the first step and for null. */
  public WizardStep previousBefore(WizardStep step) {
    int i = steps.indexOf(step);
    return i <= 0 ? null : steps.get(i - 1);
  }

  @Override
  public int getSize() {
    return steps.size();
  }

  @Override
  public WizardStep getElementAt(int index) {
    return steps.get(index);
  }
}
