/*
 * Icon column for file nodes: no old name means added, no new name means removed, and both means
 * changed. A node with neither name gets the no-revisions icon.
 */
package calmelio;

import javax.swing.Icon;

final class FileStateIconColumn extends IconColumn
{
    public FileStateIconColumn()
    {
        super("");
    }

    protected Icon iconFor(FileNode node)
    {
        if (!node.hasEitherName())
        {
            return Icons.NO_REVISIONS;
        }
        if (node.getFromName() == null)
        {
            return Icons.ADDED;
        }
        if (node.getToName() == null)
        {
            return Icons.REMOVED;
        }
        return Icons.CHANGED;
    }

    @Override
    protected Icon getIcon(Object value)
    {
        return iconFor((FileNode)value);
    }
}
