/*
 * Column that shows a file node's new revision string, its toName, which is null for a removed
 * file.
 */
package calmelio;

final class NewRevisionColumn extends ComparingRenderer
{
    public NewRevisionColumn()
    {
        super(ColumnTitles.newRevisionTitle());
    }

    protected String newRevisionOf(FileNode node)
    {
        return node.getToName();
    }

    @Override
    protected String getText(Object value)
    {
        return newRevisionOf((FileNode)value);
    }
}
