package calmelio;

/**
 * The content of a window's project view as the view actions see it: the window, the project
 * shown, the directory tree and the tree and file panes.
 */
public final class ContentPanel {

  private final ProjectTree tree;
  private final MainFrame owner;
  private ViewPane treePane;
  private ViewPane detailPane;
  private Project project;

  public ContentPanel(ProjectTree tree, MainFrame owner) {
    // Tree and window are required; the panes and project come later.
    this.tree = Assert.notNull(tree);
    this.owner = Assert.notNull(owner);
  }

  /**
   * Set after construction; both pane getters return null until this is called.
   */
  public void setPanes(ViewPane treePane, ViewPane detailPane) {
    this.treePane = treePane;
    this.detailPane = detailPane;
  }

  /** Sets the project whose tree is shown; null while no project is (fully) open. */
  public void setProject(Project project) {
    // May be null, so view actions must check it before use.
    this.project = project;
  }

  public Project getProject() {
    return project;
  }

  public MainFrame getOwner() {
    return owner;
  }

  public ProjectTree getTree() {
    return tree;
  }

  public ViewPane getTreePane() {
    return treePane;
  }

  public ViewPane getDetailPane() {
    return detailPane;
  }
}
