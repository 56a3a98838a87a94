package calmelio;

import java.util.ArrayList;

/**
 * The projects known to the {@link ProjectRegistry}, most recently added first. Stored in
 * projects.xml as the list "projectList".
 */
public final class ProjectList extends ArrayList<Project> {
}
