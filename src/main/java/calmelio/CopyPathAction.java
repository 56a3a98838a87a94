/*
 * Action that copies the model's table to the clipboard through TableClipboard, and is available
 * only when the model reports a path. It registers as a listener on the model it is built with.
 */
package calmelio;

final class CopyPathAction extends RowSelectionAction
{
    public CopyPathAction(SelectionModel model)
    {
        super(model);
        model.addListener(this);
    }

    protected boolean isApplicable(SelectionModel model)
    {
        return model.hasPath();
    }

    protected void copyPath(SelectionModel model)
    {
        TableClipboard.copyToClipboard(model.getTable());
    }

    @Override
    protected void perform(SelectionModel context)
    {
        copyPath(context);
    }

    @Override
    protected boolean canPerform(SelectionModel context)
    {
        return isApplicable(context);
    }
}
