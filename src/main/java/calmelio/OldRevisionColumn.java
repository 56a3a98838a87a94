/*
 * Column that shows a file node's old revision string, its fromName, which is null for an added
 * file.
 */
package calmelio;

final class OldRevisionColumn extends ComparingRenderer
{
    public OldRevisionColumn()
    {
        super(ColumnTitles.oldRevisionTitle());
    }

    protected String oldRevisionOf(FileNode node)
    {
        return node.getFromName();
    }

    @Override
    protected String getText(Object value)
    {
        return oldRevisionOf((FileNode)value);
    }
}
