package calmelio;

import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * The status bar part that shows a task's progress: a message and a progress bar. Calls from
 * other threads are passed to the event thread.
 */
public final class ProgressComponent implements ProgressDisplay {
  /**
   * The bar's resolution. A fraction of 0.25 shows as 250 of 1000.
   */
  private static final int STEPS = 1000;

  private final JLabel label = new JLabel();
  private final JProgressBar bar = new JProgressBar(0, STEPS);
  private final JPanel panel = new JPanel(new BorderLayout(4, 0));

  public ProgressComponent() {
    panel.add(label, BorderLayout.CENTER);
    panel.add(bar, BorderLayout.EAST);
  }

  public JComponent getComponent() {
    return panel;
  }

  @Override
  public void setMessage(String message) {
    // A null message shows as empty text, which clears the label.
    onEventThread(() -> label.setText(message == null ? "" : message));
  }

  @Override
  public void setProgress(double progress) {
    // The fraction is clamped to 0..1, so -0.5 shows an empty bar and 1.7 a full one.
    onEventThread(() -> bar.setValue(RoundingUtil.roundToInt(Math.max(0, Math.min(1, progress)) * STEPS)));
  }

  /** Runs the change now on the event thread, or posts it there in order from other threads. */
  private static void onEventThread(Runnable change) {
    // On the event thread the change applies at once, so code that follows sees it.
    if (SwingUtilities.isEventDispatchThread()) {
      change.run();
    } else {
      SwingUtilities.invokeLater(change);
    }
  }
}
