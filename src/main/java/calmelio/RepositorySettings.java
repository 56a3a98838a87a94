package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * What the check-out wizard and the repository browser take from the application's settings:
 * how the CVSROOT folder is shown, and the directories offered for a check-out.
 */
public final class RepositorySettings {
  private final StartupOptions options;
  private final ProjectRegistry projects;

  public RepositorySettings(StartupOptions options, ProjectRegistry projects) {
    this.options = Assert.notNull(options);
    this.projects = Assert.notNull(projects);
  }

  /** When the repository browser shows the CVSROOT folder (the "Check Out" preference). */
  public ObsoleteRemovalPolicy getCvsRootPolicy() {
    return options.getActionSettings().getCheckoutSettings().getObsoleteRemovalPolicy();
  }

  /**
   * The directories that hold the known projects, most recently used project first and each
   * once: the likely places for a new check-out.
   */
  public List getDirectoryHistory() {
    // The last used project is added first so that its directory leads. When it appears again in
    // the project loop, addParent skips it.
    List result = new ArrayList();
    Project last = projects.getLastUsedProject();
    if (last != null) {
      addParent(result, last);
    }
    for (Iterator it = projects.getProjects().iterator(); it.hasNext();) {
      addParent(result, (Project) it.next());
    }
    return result;
  }

  private static void addParent(List result, Project project) {
    // A project without a path adds no directory.
    if (project.getPath() == null) {
      return;
    }
    // This is the parent of the absolute path, e.g. "/work/proj" gives "/work". A project at a
    // file-system root has no parent and adds nothing.
    String parent = new File(project.getPath()).getAbsoluteFile().getParent();
    // The contains check keeps each directory once and keeps the position of its first appearance.
    if (parent != null && !result.contains(parent)) {
      result.add(parent);
    }
  }
}
