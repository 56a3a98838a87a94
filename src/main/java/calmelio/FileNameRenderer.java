/*
 * Shows a file node's name, using the new name when there is one and otherwise the old name.
 */
package calmelio;

final class FileNameRenderer extends NamedRenderer
{
    public FileNameRenderer()
    {
        super("Name");
    }

    protected String nameOf(FileNode node)
    {
        return node.getToName() != null ? node.getToName() : node.getFromName();
    }

    @Override
    protected String labelOf(TreeEntry entry)
    {
        return nameOf((FileNode)entry);
    }
}
