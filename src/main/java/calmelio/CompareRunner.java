package calmelio;

import java.io.IOException;

import javax.swing.SwingUtilities;

/**
 * Runs a two-file compare: prepares both sides on the window's task runner (fetching what is not
 * on disk) and opens the compare window.
 */
public final class CompareRunner {
  private CompareRunner() {
  }

  public static void run(final SecondCompare first, final SecondCompare second, final CompareSupport support, final ActionContext context) {
    // Fetching runs on the window's task runner, which shows the progress.
    context.getWindow().getTaskRunner().run((progress, taskContext) -> {
      // Both sides are prepared before the compare, because compare reads both files from disk.
      try {
        first.prepare();
        second.prepare();
        support.compare(first, second, context);
      } catch (IOException e) {
        // This block runs on the task runner, so the error is shown on the event thread.
        SwingUtilities.invokeLater(() -> ErrorReporter.reportIoError(e, context.getOwner()));
      } finally {
        // Runs even when prepare or compare failed, so dispose must also cope with a side that was
        // never prepared.
        first.dispose();
        second.dispose();
      }
    });
  }
}
