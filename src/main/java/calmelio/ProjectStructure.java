package calmelio;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The root directories of a project as the project tree shows them; this edition has one root.
 */
public final class ProjectStructure {

  private final List<File> roots;

  public ProjectStructure(File root) {
    // An immutable one-element list; callers cannot add roots.
    this.roots = Collections.singletonList(Assert.notNull(root));
  }

  public List<File> getRoots() {
    return roots;
  }
}
