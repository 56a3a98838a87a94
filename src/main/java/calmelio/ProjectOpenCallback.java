package calmelio;

/**
 * A callback worker that performs a final update of the user interface.
 * <p/>Shows the opened node and completes the progress.
 */
class ProjectOpenCallback implements Runnable {

    final ProgressListener progress;
    final ProjectOpenTask task;

    ProjectOpenCallback(ProjectOpenTask projectOpenTask, ProgressListener progress) {
        this.task = projectOpenTask;
        this.progress = progress;
    }

    @Override
    public void run() {
        task.console.showNode(task.nodeState);
        progress.setProgress(1.0);
    }
}
