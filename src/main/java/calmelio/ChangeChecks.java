package calmelio;

/**
 * The check for remote changes that may follow tag work: the project tree's states are read again
 * from the repository ("cvs -n -q update"), as when the project is opened.
 */
final class ChangeChecks {
  private ChangeChecks() {
  }

  /** Adds the check of the selection's project tree as the last step of the batch. */
  static void add(Selection selection, Project project, JobBatch batch) {
    RepoPath root = selection.getProjectRoot();
    // Only a project tree can be reloaded; any other selection adds no step.
    if (!(root instanceof RootNode)) {
      return;
    }
    // The settings are taken now, when the batch is built, not when the step runs.
    CvsSettings settings = project.getCvsSettings();
    batch.add((monitor, options, state) -> {
      monitor.report("Checking for changes");
      TreeReload.reload((RootNode) root, CommandFactory.create(settings).getManager(), batch.getWindow());
      // Always reports success.
      return true;
    });
  }
}
