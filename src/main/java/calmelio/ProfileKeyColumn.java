package calmelio;

/**
 * The column of a project table that shows and sorts projects by their name.
 */
public final class ProfileKeyColumn extends ComparingRenderer<Project> {

  private ProfileKeyColumn() {
    super(Labels.nameTitle());
  }

  public static ProfileKeyColumn create() {
    return new ProfileKeyColumn();
  }

  @Override
  protected String getText(Project project) {
    // Both the cell text and the sort order come from the project name.
    return project.getName();
  }
}
