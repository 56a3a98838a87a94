package calmelio;

/** Tells the user in the output pane that the work on a selection has been done. */
final class Notifications {
  private Notifications() {
  }

  /**
   * Adds a last step to the batch that reports its end; it runs only when the steps before it
   * succeeded.
   *
   * @param root the root of the project tree
   * @param name the name of the selection
   */
  static void add(RepoPath root, String name, JobBatch batch) {
    // Without a selection name the root's name is shown.
    String where = name == null || name.isEmpty() ? root.getName() : name;
    batch.add((monitor, options, state) -> {
      // The batch's own text names the work in the message.
      options.getOutput().parseLine(batch + " done: " + where, false, false);
      return true;
    });
  }
}
