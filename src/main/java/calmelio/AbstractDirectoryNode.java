package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a directory node for use in trees.
 */
public abstract class AbstractDirectoryNode implements DirectoryTreeNode {
  /**
   * mergeWith uses the MergeOrder and sortRecursively uses the Comparator. Both order by
   * String.compareTo of the names, and they must stay consistent.
   */
  private final static MergeOrder nameSorter = new NodeNameOrder();
  private final static Comparator nameComparator = new NodeNameComparator();
  private final String name;
  private final AbstractDirectoryNode parent;

  /**
   * Exposed only as read-only views. Change them through addEntry, mergeWith or subclasses.
   */
  protected final List children = new ArrayList(2);
  protected final List entries = new ArrayList(10);

  private RepoPath info;

  /**
   * Root constructor: empty name and no parent, so the root's path is "/".
   */
  protected AbstractDirectoryNode() {
    name = "";
    parent = null;
  }

  /**
   * Every non-root node needs a name and a parent.
   */
  protected AbstractDirectoryNode(final String name, final AbstractDirectoryNode parent) {
    Assert.check((Object) name);
    Assert.check(parent);
    this.name = name;
    this.parent = parent;
  }

  @Override
  public final String getName() {
    return name;
  }

  public final AbstractDirectoryNode getParent() {
    return parent;
  }

  @Override
  public List getChildren() {
    // The returned list is a view, not a snapshot, so it shows later changes such as a merge.
    return Collections.unmodifiableList(children);
  }

  @Override
  public List getEntries() {
    return Collections.unmodifiableList(entries);
  }

  /**
   * addEntry calls this for every entry it adds, including entries kept by mergeWith.
   */
  protected abstract AbstractDirectoryNode getEntryOwner();

  @Override
  public final String toString() {
    // For a root with child "a" and grandchild "b", the grandchild prints "/a/b/".
    final StringBuilder builder = new StringBuilder(100);
    appendPath(builder);
    return builder.toString();
  }

  /**
   * Gets the info object associated with this node, if any.
   *
   * @return Owner's info (may be the ownership of some parent node).
   */
  public final RepoPath getInfo() {
    // A node's own info wins. Otherwise the lookup walks up the parents and returns null if none
    // is set up to the root.
    if (info != null) return info;
    return parent != null ? parent.getInfo() : null;
  }

  /**
   * Gets the info object associated with this node, if any. This method never returns a parent's info. It only gets the info set for whatever this node
   * is
   *
   * @return Owner's own info, if set.
   */
  public final RepoPath getOwnInfo() {
    return info;
  }

  /**
   * Sets the info on this node. If null is set here, the node will pick up its parents info, if any.
   */
  public final void setOwnInfo(final RepoPath info) {
    this.info = info;
  }

  /**
   * Sort in place according to node name.
   */
  public final void sortRecursively() {
    // The sort is case-sensitive, so "B" sorts before "a".
    Collections.sort(children, nameComparator);
    Collections.sort(entries, nameComparator);
    for (final Iterator child = children.iterator(); child.hasNext(); )
      ((AbstractDirectoryNode) child.next()).sortRecursively();
  }

  /**
   * Merges this entire tree (starting at this directory node) with another one. Entries and directories are matched by name;
   * only those present in the other tree are kept, preferring this tree's existing objects.
   */
  public final void mergeWith(final AbstractDirectoryNode other) {
    // Copied before clearing, because entries is refilled during the merge.
    List oldEntries = new ArrayList(entries);
    // Cleared so that addEntry rebuilds the list in merged order from the copy.
    entries.clear();
    // Items are paired by name, with one side null when a name exists on only one side.
    for (final MergeIterator p = new MergeIterator(oldEntries.iterator(), other.entries.iterator(), nameSorter); p.advance(); ) {
      final TreeEntry oldEntry = (TreeEntry) p.left();
      final TreeEntry newEntry = (TreeEntry) p.right();
      // Names that are absent from the other tree are dropped.
      if (newEntry == null) continue;
      // The existing object is kept when both sides have it. addEntry also resets its directory to
      // getEntryOwner.
      if (oldEntry != null) addEntry(oldEntry);
      else addEntry(newEntry);
    }

    // Children are merged the same way as entries; a child missing from the other tree is dropped
    // with its whole subtree.
    List oldChildren = new ArrayList(children);
    children.clear();
    for (final MergeIterator p = new MergeIterator(oldChildren.iterator(), other.children.iterator(), nameSorter); p.advance(); ) {
      final AbstractDirectoryNode oldChild = (AbstractDirectoryNode) p.left();
      final AbstractDirectoryNode newChild = (AbstractDirectoryNode) p.right();
      if (newChild == null) continue;
      if (oldChild != null) {
        // Matched children are merged recursively before being re-added.
        oldChild.mergeWith(newChild);
        // A child taken from the other tree keeps its parent there, since parent is final; its
        // toString and getInfo follow that tree.
        children.add(oldChild);
      } else children.add(newChild);
    }
  }

  public final boolean hasEntries() {
    return entries.size() > 0;
  }

  protected final void addEntry(final TreeEntry entry) {
    Assert.check(entry);
    // The entry's directory becomes getEntryOwner, which may be a node other than this one.
    entry.setDirectory(getEntryOwner());
    entries.add(entry);
  }

  private void appendPath(final StringBuilder builder) {
    // Recurses to the root first, so the path reads from root to leaf.
    if (parent != null) parent.appendPath(builder);
    builder.append(name);
    builder.append('/');
  }

  @Override
  public Object getTreeParent() {
    // Null for the root.
    return getParent();
  }
}
