package calmelio;

/**
 * The flags of an update: create new directories, prune empty ones, recurse.
 */
interface SyncFlags {

  boolean getCreateDirectories();

  void setCreateDirectories(boolean value);

  boolean getPruneEmptyDirectories();

  void setPruneEmptyDirectories(boolean value);

  boolean getRecursive();

  void setRecursive(boolean value);
}
