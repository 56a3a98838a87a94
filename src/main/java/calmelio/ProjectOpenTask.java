/*
 * Runs on the task runner to open a project root. It scans the root with the project's ignore
 * patterns and the application file cache, reporting progress up to 0.95, then queues a
 * ProjectOpenCallback on the event thread to show the root and set progress to 1.0. When
 * reloadTree is set it reloads the root through a command manager built from the CVS settings,
 * replacing the view when replaceView is set, and finally runs onDone on the event thread.
 */
package calmelio;

/**
 * A background task that scans the root of a project that is being opened and then shows it.
 */
final class ProjectOpenTask implements BackgroundTask {

    private final Runnable onDone;
    private final MainFrame context;
    private final boolean reloadTree;
    private final boolean replaceView;
    final ConsolePanel console;
    private final CvsSettings settings;
    final RootNode nodeState;
    private final StartupOptions options;

    ProjectOpenTask(RootNode nodeState, CvsSettings cvsSettings, boolean reloadTree,
                    boolean replaceView, MainFrame context, Runnable onDone,
                    ConsolePanel view, StartupOptions options) {
        // The root must exist; ConsolePanel.open rejects a missing root before creating this task.
        Assert.isTrue(nodeState != null && nodeState.getState() != NodeState.MISSING);
        Assert.notNull(cvsSettings);
        Assert.notNull(context);
        this.context = context;
        this.reloadTree = reloadTree;
        this.replaceView = replaceView;
        this.onDone = onDone;
        this.console = view;
        this.settings = cvsSettings;
        this.nodeState = nodeState;
        this.options = options;
    }

    @Override
    public void execute(ProgressListener progressFeedback, TaskContext context) {
        // Inside execute the parameter named context is the TaskContext, while this.context is the
        // frame.
        final ScanFilter filter = ScanFilters.forRoot(nodeState);
        new RootScanner(ScanOptions.defaults(), filter, settings.getFilterSettings().getEncodingSettings()
                .getIgnorePatterns(), this.context.getApplication().getFileCache())
                .scan(SubProgress.of(progressFeedback, 0, 0.95), context);
        ThreadCheck.invokeLater(new ProjectOpenCallback(this, progressFeedback));

        if (reloadTree) {
            CommandManager manager = CommandFactory.create(
                    settings).getManager();
            if (replaceView)
                TreeReload.reloadAndReplace(
                        nodeState,
                        manager, this.context);
            else
                TreeReload.reload(nodeState, manager,
                        this.context);
        }
        if (onDone != null) {
            ThreadCheck.runOnEdt(onDone);
        }
    }
}
