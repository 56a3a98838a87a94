package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * Finds the module a working directory was checked out from.
 */
public final class ModuleFiles {
  private ModuleFiles() {
  }

  /**
   * The module name: the first segment of the repository path in CVS/Repository (relative to the
   * CVSROOT, or absolute below the root path); null when the file cannot be read or is empty.
   */
  public static String read(File directory) {
    String repository;
    try {
      // A missing or unreadable file ends here in the IOException and gives null.
      repository = CvsReader.unescape(CvsReader.readAll(new File(directory, "CVS/Repository")));
    } catch (IOException e) {
      return null;
    }
    if (repository.startsWith("/")) {
      // Old clients write the absolute path; it is made relative to the root's path.
      try {
        // When no profile comes back, the absolute path is kept and gives null below.
        Profile root = ProfileFactory.create(CvsReader.readLine(new File(directory, "CVS/Root")), null);
        // The added slash keeps root "/cvs" from matching "/cvsroot/x". Root "/cvs" with
        // "/cvs/tool/src" gives "tool/src".
        if (root != null && repository.startsWith(root.getPath() + "/")) {
          repository = repository.substring(root.getPath().length() + 1);
        }
      } catch (IOException e) {
        return null;
      }
    }
    // Only the first segment counts, so "tool/src" gives "tool".
    int slash = repository.indexOf('/');
    String module = slash < 0 ? repository : repository.substring(0, slash);
    // An empty file, or an absolute path outside the root (its leading slash gives an empty
    // segment), ends here as null.
    return module.length() == 0 ? null : module;
  }
}
