package calmelio;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The status bar of a main window: the working-copy status of the selected node on the left,
 * the progress of the running task and its stop button on the right.
 */
public final class StatusDisplay {

  /**
   * A horizontal gap of 6 pixels separates the status label from the progress part.
   */
  private final JPanel panel = new JPanel(new BorderLayout(6, 0));
  /**
   * A single space rather than "" keeps the label's height while no status is shown.
   */
  private final JLabel statusLabel = new JLabel(" ");
  private final JButton stopButton;

  public StatusDisplay(JComponent progress, ToolAction stopAction) {
    // The stop action is enabled only while a task runs.
    stopButton = new JButton(stopAction);
    JPanel right = new JPanel(new BorderLayout(4, 0));
    right.add(progress, BorderLayout.CENTER);
    right.add(stopButton, BorderLayout.EAST);
    // The label takes the centre, so it gets all the width the progress part leaves.
    panel.add(statusLabel, BorderLayout.CENTER);
    panel.add(right, BorderLayout.EAST);
    panel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
  }

  public JComponent getComponent() {
    return panel;
  }

  /** Shows or hides the stop button, e.g. while a task that cannot be cancelled runs. */
  public void setCancelable(boolean cancelable) {
    stopButton.setVisible(cancelable);
  }

  /** Shows the status label with its description as tool tip; null clears both. */
  public void setStatus(WorkingCopyStatus status, String description) {
    statusLabel.setText(status == null ? " " : status.getLabel());
    statusLabel.setToolTipText(description);
  }
}
