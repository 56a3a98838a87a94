package calmelio;

public final class ObsoleteProjectsLabels
{
  /**
   * The label of the option for removing obsolete projects.
   *
   * @return the label.
   */
  public static String getLabel()
  {
    // Also used as the checkbox caption on the startup page.
    return "Remove obsolete projects";
  }
}
