package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A node of the working-copy tree: the project root, a directory or a single file. Directories
 * hold their sub directories ({@link #getChildDirs()}) and their files as {@link StatusEntry}s
 * ({@link #getEntries()}), both sorted by name.
 */
public class RepoPath implements NodeInfo, TreeElement {
  private final RepoPath parent;
  private final String name;
  private final File file;
  private final NodeType type;
  private NodeKind kind;
  private final List childDirs = new ArrayList();
  private final List entries = new ArrayList();
  /** The content of CVS/Root of this directory, null when it has none. */
  private Profile cvsRoot;
  /** Set by markStale: the local states must be read again from CVS/Entries. */
  private boolean stale;

  protected RepoPath(RepoPath parent, String name, File file, NodeType type, NodeKind kind) {
    this.parent = parent;
    this.name = name;
    this.file = file;
    this.type = type;
    this.kind = kind;
  }

  /**
   * Creates a directory node that is known only from the repository and inserts it into the
   * parent's sub directories at the given index.
   */
  public static RepoPath create(RepoPath parent, String name, int index) {
    // index must be within 0 and the number of children, or add throws. The caller must pick it so
    // the children stay sorted by name.
    RepoPath child = new RepoPath(parent, name, new File(parent.getFile(), name), NodeType.DIRECTORY, NodeKind.REMOTE_ONLY);
    parent.childDirs.add(index, child);
    return child;
  }

  /** Creates a sub directory node of this directory; it is not added to the children. */
  RepoPath createChild(String childName, NodeType childType, NodeKind childKind) {
    // Unlike create, the child is not attached. setContent puts children into the list.
    return new RepoPath(this, childName, new File(file, childName), childType, childKind);
  }

  @Override
  public RepoPath getParent() {
    return parent;
  }

  @Override
  public String getName() {
    return name;
  }

  /** The file or directory on disk. */
  public File getFile() {
    return file;
  }

  public NodeType getType() {
    return type;
  }

  public NodeKind getKind() {
    return kind;
  }

  void setKind(NodeKind kind) {
    this.kind = kind;
  }

  /** The path relative to the tree's root, "" for the root itself. */
  public String getPath() {
    // The root's name never appears in a path. Children of the root give their bare name, so root,
    // src, Main gives "src/Main".
    return parent == null ? "" : parent.parent == null ? name : parent.getPath() + '/' + name;
  }

  /** The sub directories; the list may be changed, e.g. to drop directories that vanished. */
  public List getChildDirs() {
    return childDirs;
  }

  /**
   * The files of this directory. When the tree was marked stale, their local states are first
   * read again from CVS/Entries and the disk.
   */
  public List getEntries() {
    if (stale) {
      // The flag is cleared before the refresh, so a refresh that fails is not repeated on the
      // next call.
      stale = false;
      refreshEntries();
    }
    return entries;
  }

  /** Replaces the children and entries by the given ones (used when the directory is scanned). */
  void setContent(List dirs, List files) {
    childDirs.clear();
    childDirs.addAll(dirs);
    entries.clear();
    entries.addAll(files);
    // Content that was just scanned needs no re-read.
    stale = false;
  }

  /** The repository this directory belongs to: its CVS/Root or the nearest parent's. */
  public Profile getRepository() {
    // The root returns its own value, which may be null. Nodes below inherit from the nearest
    // ancestor that has a CVS/Root.
    if (cvsRoot != null || parent == null) {
      return cvsRoot;
    }
    return parent.getRepository();
  }

  void setCvsRoot(Profile cvsRoot) {
    this.cvsRoot = cvsRoot;
  }

  /**
   * The node whose state stands for this one: with module true the enclosing checkout (the
   * nearest root, module or external directory), otherwise this node.
   */
  public RepoPath getRevision(boolean module) {
    RepoPath node = this;
    // Also stops at the tree's root, whatever its kind.
    while (module && node.parent != null && node.kind != NodeKind.ROOT && node.kind != NodeKind.MODULE && node.kind != NodeKind.EXTERNAL) {
      node = node.parent;
    }
    return node;
  }

  /**
   * Marks this node and everything below it so that the local file states are read again from
   * CVS/Entries and the disk the next time the entries are asked for.
   */
  public void markStale() {
    stale = true;
    // Marks the whole subtree. Each directory then refreshes on its own next getEntries call.
    for (Iterator it = childDirs.iterator(); it.hasNext();) {
      ((RepoPath) it.next()).markStale();
    }
  }

  private void refreshEntries() {
    Map lines;
    try {
      // A symlink's CVS/Entries is not read, and an unreadable one counts as none. Without entry
      // lines, every entry becomes unversioned or is removed.
      lines = type == NodeType.SYMLINK ? null : CvsReader.readEntries(file);
    } catch (IOException e) {
      lines = null;
    }
    for (Iterator it = entries.iterator(); it.hasNext();) {
      StatusEntry entry = (StatusEntry) it.next();
      // Ignored entries and remote-only entries keep their state, since they have no local state
      // to read.
      if (entry.getStatus() == FileStatus.IGNORED || entry.getPath().getKind() == NodeKind.REMOTE_ONLY) {
        continue;
      }
      EntryInfo info = lines == null ? null : (EntryInfo) lines.get(entry.getName());
      // A file that is neither in CVS/Entries nor on disk is dropped from the list.
      if (info == null && !entry.getFile().exists()) {
        it.remove();
        continue;
      }
      // A file without an entry line is unversioned. Otherwise the entry line gives the status
      // against the file.
      entry.setLocal(info, info == null ? FileStatus.UNVERSIONED : info.getStatus(entry.getFile()));
    }
  }

  @Override
  public String toString() {
    return name;
  }
}
