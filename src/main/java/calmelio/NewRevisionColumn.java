package calmelio;

final class NewRevisionColumn extends StringColumn
{
    public NewRevisionColumn()
    {
        super(ColumnTitles.newRevisionTitle());
    }

    /**
     * Returns null when the node has no to-name.
     */
    protected String newRevisionOf(FileNode node)
    {
        return node.getToName();
    }

    @Override
    protected String getCellText(Object value)
    {
        return newRevisionOf((FileNode)value);
    }
}
