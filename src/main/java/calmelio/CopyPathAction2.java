package calmelio;

/**
 * Copies the selection path through TableClipboard. It is enabled only when the model reports a
 * path.
 */
final class CopyPathAction2 extends SelectionAction3
{
    public CopyPathAction2(SelectionModel model)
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
        TableClipboard.copyToClipboard(model.getSelectionPath());
    }

    @Override
    protected void perform(ActionContext context)
    {
        copyPath((SelectionModel)context);
    }

    @Override
    protected boolean canPerform(ActionContext context)
    {
        return isApplicable((SelectionModel)context);
    }
}
