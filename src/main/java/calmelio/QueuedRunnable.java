/*
 * Queue entry created by QueuedRunnableManager. run executes the task with its progress monitor
 * and callback. A TaskCancelledException is swallowed, and the finally block calls callback.done()
 * whether the task completes, is cancelled or throws.
 */
package calmelio;

class QueuedRunnable implements Runnable {
    
    QueuedRunnable(QueuedRunnableManager runnableManager, ProgressTask task, ProgressMonitor context, TaskCallback callback) {
        this.manager = runnableManager;
        this.task = task;
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        try {
            this.task.run(this.context, this.callback);
        } catch (TaskCancelledException e) {
            // cancelled: nothing more to do
        } finally {
            this.callback.done();
        }
    }
    
    @Override
    public String toString() {
        return this.task.toString();
    }
    
    final ProgressMonitor context;
    final QueuedRunnableManager manager;
    final TaskCallback callback;
    final ProgressTask task;
}
