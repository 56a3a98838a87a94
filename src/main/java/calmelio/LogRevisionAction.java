/*
 * Selection-driven action that opens a log for the selected revision node. It is enabled only when
 * a node exists and the filter accepts the selected revision item. Performing it builds a
 * RevisionFileContext for the first selected revision and queues a LogTask. Selection events are
 * cast to RevisionSelection, and both entry points pass a null ActionContext.
 */
package calmelio;

public final class LogRevisionAction extends ActionHandler
{
    private final RepositoryContext context;
    private final LogFilter         filter;

    public LogRevisionAction(RepositoryContext context)
    {
        super(context.getSelection());
        this.context = Assert.notNull(context);
        // The filter shows every part of an entry and is also the test isEnabled applies.
        filter = new LogFilter();
        filter.showHeader();
        filter.showDate();
        filter.showAuthor();
        filter.showLines();
        filter.showMessage();
        filter.showTags();
        filter.showBranches();
    }

    protected boolean isEnabled(ActionContext events, RevisionSelection selection)
    {
        if (selection == null)
            return false;
        if (selection.getNode() == null)
            return false;
        return filter.accepts(selection.getRevisionItem());
    }

    protected void perform(ActionContext events, RevisionSelection selection)
    {
        TaskQueue queue = context.getTaskQueue();
        LogNode node = selection.getNode();
        // The first item of the list built with flag true supplies both the command and the
        // workspace.
        RevisionItem first = (RevisionItem)Iterables.first(
            RevisionItem.listOf(selection.getRevisions(), true));
        // Resolves the command for the node's revision through the first revision's item.
        Command cmd = selection.revisionOf(first).getItem().getFor(node.getRevision());
        CommandContext commandContext = RevisionFileContext.create(
            cmd, first.getFile(), context);
        // node.getFile() is passed as LogTask's revision option, from which LogTask strips one
        // leading dash.
        LogTask.create(commandContext, node.getFile(), queue);
    }

    @Override
    protected boolean canPerform(SelectionEvent event)
    {
        return isEnabled(null, (RevisionSelection)event);
    }

    @Override
    protected void performEvent(SelectionEvent event)
    {
        perform(null, (RevisionSelection)event);
    }
}
