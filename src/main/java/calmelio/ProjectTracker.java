package calmelio;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Knows which projects are currently open in some window of the program. The project view reports
 * each project once it is shown and again when it is closed.
 */
public final class ProjectTracker {

  private static final ProjectTracker INSTANCE = new ProjectTracker();

  /**
   * Keeps opening order. A project opened twice is stored once, and one close removes it.
   */
  private final Set<Project> openProjects = new LinkedHashSet<>();

  public static ProjectTracker getInstance() {
    return INSTANCE;
  }

  private ProjectTracker() {
  }

  public synchronized void projectOpened(Project project) {
    openProjects.add(Assert.notNull(project));
  }

  public synchronized void projectClosed(Project project) {
    // Closing a project that is not open does nothing.
    openProjects.remove(project);
  }

  /** A snapshot of the open projects, in the order they were opened. */
  public synchronized Set<Project> getOpenProjects() {
    // A copy, so callers can iterate it without the lock while projects open and close.
    return Collections.unmodifiableSet(new LinkedHashSet<>(openProjects));
  }
}
