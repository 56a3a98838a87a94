package calmelio;

/**
 * Texts of the project menus.
 */
public final class ProjectTexts {

  /** The disabled entry of a project menu when no project is registered. */
  public static String getNoProjectsText() {
    // Returned as is, without Labels.translate.
    return "(no projects)";
  }

  private ProjectTexts() {
  }
}
