package calmelio;

import java.io.File;
import java.io.IOException;

/** Where a workspace's local base directory comes from. */
public final class WorkspaceKind {
  /**
   * The kind has no state, so one shared instance serves every caller.
   */
  private static final WorkspaceKind TEMPORARY = new WorkspaceKind();

  private WorkspaceKind() {
  }

  /** A fresh empty directory that is deleted when the program ends: for commands that only read the repository. */
  public static WorkspaceKind temporary() {
    return TEMPORARY;
  }

  /** Creates the base directory. */
  public File createRoot() throws IOException {
    // Every call makes a new directory in the system temp directory.
    File dir = java.nio.file.Files.createTempDirectory("calmelio").toFile();
    // File.deleteOnExit removes a directory only if it is empty at exit.
    dir.deleteOnExit();
    return dir;
  }
}
