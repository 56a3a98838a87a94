package calmelio;

/**
 * Starts a log task for the first selected revision.
 */
public final class LogRevisionAction extends ActionBase
{
    private final RepositoryContext context;
    private final LogFilter         filter;

    public LogRevisionAction(RepositoryContext context)
    {
        this.context = (RepositoryContext)Assert.notNull(context);
        filter = new LogFilter();
        filter.showHeader();
        filter.showDate();
        filter.showAuthor();
        filter.showLines();
        filter.showMessage();
        filter.showTags();
        filter.showBranches();
    }

    @Override
    protected boolean isEnabled(ActionContext events, Selection selection)
    {
        // Disabled with no selection or no node, so perform may dereference both.
        if (selection == null)
            return false;
        if (selection.getNode() == null)
            return false;
        return filter.accepts(selection.getRevisionItem());
    }

    @Override
    protected void perform(ActionContext events, Selection selection)
    {
        TaskQueue queue = context.getTaskQueue();
        LogNode node = selection.getNode();
        // Only the first revision of the sorted list is used; the rest are ignored.
        Revision first = (Revision)Iterables.first(
            Revision.listOf(selection.getRevisions(), true));
        Command cmd = selection.revisionOf(first).getItem().getFor(node.getRevision());
        CommandContext commandContext = RevisionFileContext.create(
            cmd, first.getFile(), context);
        LogTask.create(commandContext, node.getFile(), queue);
    }
}
