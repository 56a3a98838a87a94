package calmelio;

/**
 * How a node of the working-copy tree relates to CVS.
 */
public enum NodeKind {
  /** The project root directory. */
  ROOT,
  /** A directory checked out as a module of its own (its CVS/Repository does not continue the parent's). */
  MODULE,
  /** A directory checked out from another repository than its parent (its CVS/Root differs). */
  EXTERNAL,
  /** A versioned directory or file. */
  VERSIONED,
  /** Present on disk but not known to CVS. */
  UNVERSIONED,
  /** Not versioned and matched by an ignore pattern. */
  IGNORED,
  /** Listed in CVS/Entries but absent on disk. */
  MISSING,
  /** Known only from the repository, not present in the working copy. */
  REMOTE_ONLY
}
