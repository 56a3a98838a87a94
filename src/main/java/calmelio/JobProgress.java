package calmelio;

/**
 * Runs a task that changes working-copy files on the window's task runner, then scans the root of
 * the files again and shows the new states in the window.
 */
final class JobProgress implements FileOperation {
  private final MainFrame window;
  private ProgressTask task;

  JobProgress(MainFrame window) {
    this.window = Assert.notNull(window);
  }

  /** The task to run first. */
  void setTask(ProgressTask task) {
    this.task = task;
  }

  @Override
  public void run(boolean refresh, FileSet files, ProgressMonitor monitor, TaskCallback callback) {
    // The task runs to its end first, so the scan sees the files it changed.
    task.run(monitor, callback);
    // Without refresh, or without nodes, there is nothing to scan.
    if (!refresh || files.getNodes().isEmpty()) {
      return;
    }
    // All nodes are taken to share the root of the first one.
    final RootNode root = (RootNode) CollectionUtil.rootOf((TreeElement) CollectionUtil.first(files.getNodes()));
    Project project = window.getProject();
    // Without a project the scanner gets null ignore patterns.
    String ignorePatterns = project == null ? null
        : project.getCvsSettings().getFilterSettings().getEncodingSettings().getIgnorePatterns();
    new RootScanner(ScanOptions.defaults(), ScanFilters.forRoot(root), ignorePatterns,
        window.getApplication().getFileCache()).scan(monitor, monitor);
    // The tree is shown again on the event thread once the scan is done.
    ThreadCheck.invokeLater(() -> {
      window.getView().showNode(root);
      window.getFrame().repaint();
    });
  }
}
