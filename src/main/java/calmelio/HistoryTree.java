package calmelio;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * The list of a wizard's step titles beside its pages; the current step is shown in bold. It only
 * shows where the user is: the steps are not selectable.
 */
public final class HistoryTree extends JList<WizardStep> {

  public HistoryTree(final StepHistory history) {
    super(history);
    setOpaque(false);
    setFocusable(false);
    // Ignores setSelectionInterval, so clicks never select a step.
    setSelectionModel(new javax.swing.DefaultListSelectionModel() {
      @Override
      public void setSelectionInterval(int index0, int index1) {
        // steps are not chosen here
      }
    });
    setCellRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected,
          boolean focused) {
        WizardStep step = (WizardStep) value;
        // Passes false for selected and focused, so no row is ever drawn highlighted; the step's
        // title is the text shown.
        super.getListCellRendererComponent(list, step.getTitle(), index, false, false);
        setOpaque(false);
        // Compared by identity with the current step, and worked out again at each repaint.
        setFont(getFont().deriveFont(step == history.getCurrent() ? Font.BOLD : Font.PLAIN));
        return this;
      }
    });
  }
}
