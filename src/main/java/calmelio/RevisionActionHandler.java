/*
 * Action handler that queues a revision request for the selected revision when it is not dead. It
 * registers itself with the selection on construction and is disabled while the selection is busy.
 * The request combines the selection context's command, the node's revision and the root context's
 * format settings into a WorkItem.
 */
package calmelio;

final class RevisionActionHandler extends ActionHandler
{
    private final TaskQueue queue;

    public RevisionActionHandler(RevisionSelection selection, TaskQueue queue)
    {
        super(selection);
        this.queue = Assert.notNull(queue);
        // The queue is assigned before registration, so callbacks from the selection can already
        // use it.
        selection.register(this);
    }

    protected boolean canPerformFor(RevisionSelection selection)
    {
        if (selection.isBusy())
            return false;
        SelectionNode node = selection.getNode();
        // Node values are treated as RevisionItem, and dead revisions cannot be requested.
        return node != null && !((RevisionItem)node.getValue()).isDead();
    }

    protected void performRequest(RevisionSelection selection)
    {
        CommandContext context = selection.getContext();
        SelectionNode node = selection.getNode();
        CvsCommand command = context.getWorkItem();
        RepositoryContext rootContext = context.getRoot();
        ContextSettings settings =
            rootContext.getSettings().getOptions().getSettings().getFormat();
        RevisionRequest request = new RevisionRequest(
            context.getCommand(), ((RevisionItem)node.getValue()).getRevision(), settings);
        WorkItem workItem = new WorkItem(request, command, rootContext);
        queue.submit(workItem);
    }

    @Override
    protected void performEvent(SelectionEvent event)
    {
        performRequest((RevisionSelection)event);
    }

    @Override
    protected boolean canPerform(SelectionEvent event) {
        return canPerformFor((RevisionSelection) event);
    }
}
