/*
 * File status column that shows an added, removed or changed label, with " *" appended when the
 * node is flagged added. It sorts by state rank, added < removed < changed.
 */
package calmelio;

final class StatusColumn extends ComparingRenderer
{
    private final StringBuilder buffer = new StringBuilder();

    public StatusColumn()
    {
        super(ColumnTitles.statusTitle());
    }

    protected String statusText(FileNode node)
    {
        if (node.isAdded())
        {
            // The buffer is shared by every call, so calls on one instance must not overlap.
            buffer.append(stateLabel(node));
            buffer.append(" *");
            return Strings.build(buffer);
        }
        return stateLabel(node);
    }

    public int compareStates(FileNode left, FileNode right, boolean ascending)
    {
        return Comparisons.applyOrder(Comparisons.compareInts(stateRank(left), stateRank(right)), ascending);
    }

    private static String stateLabel(FileNode node)
    {
        if (node.getFromName() == null)
        {
            return ColumnTitles.addedLabel();
        }
        if (node.getToName() == null)
        {
            return ColumnTitles.removedLabel();
        }
        return ColumnTitles.changedLabel();
    }

    private static int stateRank(FileNode node)
    {
        // Same tests in the same order as stateLabel, so sorting groups rows by the label shown;
        // ascending puts added rows first.
        if (node.getFromName() == null)
        {
            return 1;
        }
        if (node.getToName() == null)
        {
            return 2;
        }
        return 3;
    }

    @Override
    protected String getText(Object value)
    {
        return statusText((FileNode)value);
    }

    @Override
    public int compare(Object left, Object right, boolean ascending)
    {
        return compareStates((FileNode)left, (FileNode)right, ascending);
    }
}
