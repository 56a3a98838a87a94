/*
 * Builds a directory tree from a list of commits for display. Each root directory of a commit is
 * placed relative to the builder's root path and claims one node as its owner. Each file change is
 * then filed in the node for its own path segment, found below that owner node. The finished tree
 * is sorted, and an empty commit list gives null.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class DirectoryTreeBuilder
{
    private final RepoPath root;

    public DirectoryTreeBuilder(RepoPath root)
    {
        this.root = Preconditions.checkNotNull(root);
    }

    public DirectoryNode buildTree(List transactions)
    {
        if (transactions.isEmpty())
        {
            return null;
        }
        DirectoryNode rootNode = DirectoryNode.root();
        for (Iterator it = transactions.iterator(); it.hasNext();)
        {
            Commit transaction = (Commit)it.next();
            addTransaction(transaction, rootNode);
        }
        // Sorting runs once, after every commit is in the tree.
        rootNode.sortRecursively();
        return rootNode;
    }

    private void addFileEntry(FileChange file, DirectoryNode rootNode)
    {
        FilePath path = file.getPath();
        DirectoryNode node = findOrCreateNode(path.getSegment(), rootNode);
        node.addFileEntry(path, file.getOldRevision(), file.getNewRevision(), file.isAdded());
    }

    private DirectoryNode findOrCreateNode(PathSegment node, DirectoryNode rootNode)
    {
        // Recursion climbs to the root segment, then creates or reuses each directory on the way
        // back down; e.g. segment a/b yields the given node, then child a, then its child b.
        if (PathCheck.isRoot(node))
        {
            return rootNode;
        }
        DirectoryNode parent = findOrCreateNode(node.getParent(), rootNode);
        return parent.getOrCreateChild(node.getName());
    }

    private void addTransaction(Commit transaction, DirectoryNode rootNode)
    {
        for (Iterator it = transaction.getRoots().iterator(); it.hasNext();)
        {
            RepoPath path = (RepoPath)it.next();
            addDirectoryFiles(path, transaction.getFilesFor(path), rootNode);
        }
    }

    private void addDirectoryFiles(RepoPath path, Collection files, DirectoryNode rootNode)
    {
        DirectoryNode node = findNode(path, rootNode);
        if (node == null)
        {
            // A directory outside the root is hung on the root node itself.
            node = rootNode;
        }
        // A node already owned by another directory (e.g. a second one outside the root) passes
        // this one on to a child named after it.
        while (node.getOwnInfo() != null && node.getOwnInfo() != path)
        {
            node = node.getOrCreateChild(path.getName());
        }
        assignDirectory(node, path);
        for (Iterator it = files.iterator(); it.hasNext();)
        {
            FileChange file = (FileChange)it.next();
            addFileEntry(file, node);
        }
    }

    /**
     * A node may own only one RepoPath, compared by identity; addDirectoryFiles gives each path a
     * node that is free or already its own.
     */
    private void assignDirectory(DirectoryNode node, RepoPath path)
    {
        RepoPath existing = node.getOwnInfo();
        Preconditions.checkArgument(existing == null || existing == path);
        node.setOwnInfo(path);
    }

    // Returns null when the path does not lie below the root.
    private DirectoryNode findNode(RepoPath path, DirectoryNode rootNode)
    {
        if (path == null)
        {
            return null;
        }
        // The comparison is by identity, so a different RepoPath object for the same path does not
        // count as the root.
        if (path == root)
        {
            return rootNode;
        }
        // e.g. for root r and path r/a/b, the recursion reaches r, then creates or reuses a and
        // then b on the way back.
        DirectoryNode parent = findNode(path.getParent(), rootNode);
        if (parent == null)
        {
            return null;
        }
        return parent.getOrCreateChild(path.getName());
    }
}
