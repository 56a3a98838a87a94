/*
 * Tree node for a directory that holds file entries and child directories, and is built downward
 * from the root factory. Child and file lookups compare names with NameUtil.namesEqual, so a
 * repeated name reuses the existing node instead of adding a second one.
 */
package calmelio;

import java.util.Iterator;

final class DirectoryNode extends AbstractDirectoryNode
{
    public static DirectoryNode root()
    {
        return new DirectoryNode();
    }

    private DirectoryNode()
    {
    }

    private DirectoryNode(String name, DirectoryNode parent)
    {
        super(name, parent);
        // The child adds itself to its parent's children while it is built, so getOrCreateChild
        // needs no separate add.
        parent.children.add(this);
    }

    protected DirectoryNode self()
    {
        return this;
    }

    public void addFileEntry(FilePath path, String fromName, String toName, boolean added)
    {
        FileNode node = findFile(path.getName());
        if (node != null)
        {
            // A file seen again merges the new revisions into its existing node.
            node.update(fromName, toName, added);
        }
        else
        {
            FileNode entry = new FileNode(path, fromName, toName, added);
            addEntry(entry);
        }
    }

    public DirectoryNode getOrCreateChild(String name)
    {
        for (Iterator it = getChildren().iterator(); it.hasNext();)
        {
            DirectoryNode child = (DirectoryNode)it.next();
            if (NameUtil.namesEqual(child.getName(), name))
            {
                return child;
            }
        }

        return new DirectoryNode(name, this);
    }

    private FileNode findFile(String name)
    {
        // Linear scan, so the first entry with a matching name wins.
        for (Iterator it = entries.iterator(); it.hasNext();)
        {
            FileNode entry = (FileNode)it.next();
            if (NameUtil.namesEqual(entry.getName(), name))
            {
                return entry;
            }
        }
        return null;
    }

    @Override
    protected AbstractDirectoryNode getEntryOwner()
    {
        return self();
    }
}
