package calmelio;

import java.awt.EventQueue;

/**
 * Acts on each revision a log reports: when it is the revision the log was started for, runs the
 * context's command (which selects it in the log window).
 */
final class LogExecutor {
  private LogExecutor() {
  }

  /**
   * @param queue the queue the log runs on
   * @param path  the logged file's path, as the log window names it
   */
  public static void execute(RevisionItem entry, CommandContext context, TaskQueue queue, String path) {
    String wanted = context.getRevision();
    if (wanted != null && wanted.equals(entry.getRevision())) {
      // Runs later on the event dispatch thread, as Swing work needs. Any other revision is
      // ignored.
      EventQueue.invokeLater(context.getCommand()::execute);
    }
  }
}
