package calmelio;

import java.io.File;
import java.util.List;

/**
 * Collects the local files an action works on.
 */
public abstract class FileCollectorBase {
  /**
   * @param includeIgnored true to collect ignored files too
   * @param includeLinks   true to collect symbolic links to directories too
   * @return the collected files, each once
   */
  public abstract List collect(boolean includeIgnored, boolean includeLinks);

  /** Adds the file unless it is in the list already. */
  protected static void addFile(File file, List files) {
    // contains compares with equals, keeps the first occurrence and scans the whole list on each
    // call.
    if (!files.contains(file)) {
      files.add(file);
    }
  }
}
