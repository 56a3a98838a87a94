package calmelio;

final class FileNameRenderer extends NamedRenderer
{
    public FileNameRenderer(Model model, Index index)
    {
        super(model, index);
        model.addListener(this);
    }

    protected String nameOf(FileNode node)
    {
        // Uses the to-name and falls back to the from-name when the node has none.
        return node.getToName() != null ? node.getToName() : node.getFromName();
    }

    @Override
    protected String labelOf(TreeEntry entry)
    {
        return nameOf((FileNode)entry);
    }
}
