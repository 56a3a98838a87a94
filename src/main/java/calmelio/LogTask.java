/*
 * Queued task that runs a log command through the context's CvsCommand and passes each received
 * RevisionItem to LogExecutor with the stored revision option. While run executes, the task and a
 * RepositoryUpdateListener are attached to the work item's listeners. They are removed in finally,
 * so they do not outlive the call. create is the entry point: it wraps the context's command and
 * submits the task to the queue.
 */
package calmelio;

public final class LogTask implements WorkItemListener, Cancellable
{
    private final Invocation    invocation;
    private final String        revisionOption;
    private final CommandContext context;
    private final TaskQueue     queue;

    public static void create(CommandContext context, String revisionOption, TaskQueue queue)
    {
        CommandAdapter command = new CommandAdapter(context.getCommand());
        queue.submit(new LogTask(command, context, queue, revisionOption));
    }

    private LogTask(Invocation invocation, CommandContext context,
        TaskQueue queue, String revisionOption)
    {
        Assert.notNull(invocation);
        Assert.notNull(context);
        Assert.notNull(queue);
        this.invocation = invocation;
        // One leading dash is stripped here, e.g. "-r1.2" becomes "r1.2".
        this.revisionOption = stripDash(revisionOption);
        this.context = context;
        this.queue = queue;
    }

    @Override
    public boolean run(ProgressMonitor monitor, TaskControl control, Cancel cancel) throws CommandException
    {
        // RevisionFileContext.getWorkItem builds a new CvsCommand per call, so it is fetched once
        // and reused for add, run and remove.
        CvsCommand workItem = context.getWorkItem();
        RepositoryUpdateListener handler = new RepositoryUpdateListener(context.getRepository());
        Listeners listeners = workItem.getListeners();
        listeners.add(this);
        listeners.add(handler);
        try {
            return workItem.run(invocation, monitor, control, cancel);
        }
        finally {
            // Removed in reverse order of addition.
            listeners.remove(handler);
            listeners.remove(this);
        }
    }

    @Override
    public void accept(Object value)
    {
        try {
            // Assumes each accepted value is a RevisionItem; a ClassCastException is caught below.
            LogExecutor.execute((RevisionItem)value, context, queue, revisionOption);
        } catch (Exception ex) {
            // Failures go to Assert.fail instead of propagating out of the listener.
            Assert.fail(ex);
        }
    }

    private static String stripDash(String value)
    {
        if (value == null)
            return null;
        // Only one dash is removed, e.g. "--x" becomes "-x"; null passes through unchanged.
        if (!value.startsWith("-"))
            return value;
        else
            return value.substring("-".length());
    }
}
