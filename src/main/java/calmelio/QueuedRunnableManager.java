/*
 * RunnableManager that wraps each submitted task, monitor and callback in a QueuedRunnable and
 * adds it to the WorkQueue given at construction; it never runs tasks itself. All three arguments
 * must be non-null.
 */
package calmelio;

final class QueuedRunnableManager implements RunnableManager {
    
    public QueuedRunnableManager(WorkQueue workQueue) {
        this.queue = Assert.notNull(workQueue);
    }
    
    @Override
    public void submit(ProgressTask task, ProgressMonitor context, TaskCallback callback) {
        Assert.notNull(task);
        Assert.notNull(context);
        Assert.notNull(callback);
        log.debug("Adding runnable " + task);
        this.queue.add(new QueuedRunnable(this, task, context, callback));
        log.debug("Added runnable " + task);
    }
    
    private static final Logger log = LoggerFactory.getLogger("sm.runnableManager");
    private final WorkQueue queue;
}
