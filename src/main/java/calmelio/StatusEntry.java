package calmelio;

import java.util.List;

/**
 * A file of the working-copy tree with both its local state (from disk and CVS/Entries) and its
 * remote status (from the last status query).
 */
public final class StatusEntry extends FileEntry {
  /** The file as a tree node; its kind follows the local state. */
  private final RepoPath path;
  private StatusKind kind;
  private String message;

  public StatusEntry(RepoPath directory, String name, EntryInfo info, FileStatus status) {
    super(directory, name, info, status);
    this.path = directory.createChild(name, NodeType.FILE, kindOf(status));
  }

  /**
   * Makes sure the directory has an entry of the given name; an entry that is not there yet is
   * added at its sorted place as a file known only from the repository.
   *
   * @return the found or added entry
   */
  public static StatusEntry touch(String name, RepoPath directory) {
    // Entries are kept sorted by NameUtil.compare. The loop stops at the first larger name, which
    // is then the insertion index, or at the end of the list.
    List entries = directory.getEntries();
    int index = 0;
    for (; index < entries.size(); index++) {
      // Every entry of the directory must be a StatusEntry, or this cast fails.
      StatusEntry entry = (StatusEntry) entries.get(index);
      int order = NameUtil.compare(entry.getName(), name);
      if (order == 0) {
        // An existing entry is returned as it is, with its status unchanged.
        return entry;
      }
      if (order > 0) {
        break;
      }
    }
    // It has no local info and the status MISSING. Its node is then marked remote-only, and its
    // remote status is set to needs-checkout.
    StatusEntry entry = new StatusEntry(directory, name, null, FileStatus.MISSING);
    entry.path.setKind(NodeKind.REMOTE_ONLY);
    entry.kind = StatusKind.NEEDS_CHECKOUT;
    entries.add(index, entry);
    return entry;
  }

  private static NodeKind kindOf(FileStatus status) {
    switch (status) {
      case IGNORED:
        return NodeKind.IGNORED;
      case UNVERSIONED:
        return NodeKind.UNVERSIONED;
      case MISSING:
        return NodeKind.MISSING;
      default:
        return NodeKind.VERSIONED;
    }
  }

  @Override
  void setLocal(EntryInfo info, FileStatus status) {
    super.setLocal(info, status);
    // A remote-only node keeps its kind whatever local status is set later.
    if (path.getKind() != NodeKind.REMOTE_ONLY) {
      path.setKind(kindOf(status));
    }
  }

  /** The file as a node of the tree. */
  public RepoPath getPath() {
    return path;
  }

  /** The remote status, null while unknown. */
  public StatusKind getKind() {
    return kind;
  }

  public void setStatus(StatusKind kind) {
    this.kind = kind;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /** The local state for display, e.g. "Modified". */
  public String getPrimaryText() {
    return getStatus().toString();
  }

  /** The remote status for display: the query message, else the status name, else "". */
  public String getSecondaryText() {
    if (message != null) {
      return message;
    }
    return kind == null ? "" : kind.toString();
  }
}
