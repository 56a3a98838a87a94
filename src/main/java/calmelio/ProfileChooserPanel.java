package calmelio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The "Open Project" dialog: the user picks one of the given projects and, when the window
 * already shows a project, whether to open it in this window or in a new one.
 */
public final class ProfileChooserPanel extends ConfirmDialog {

  private final JList<Project> projectList;
  private final OpenWindowChoice windowChoice;

  public ProfileChooserPanel(ActionContext context, List projects) {
    super(new DefaultErrorHandler(context.getOwner()));
    // The raw list must hold only Project elements; any other element makes toArray throw
    // ArrayStoreException.
    projectList = new JList<>((Project[]) projects.toArray(new Project[0]));
    projectList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    if (!projects.isEmpty()) {
      // The first project is preselected so OK works without a click. An empty list leaves nothing
      // selected, and apply then rejects it.
      projectList.setSelectedIndex(0);
    }
    // The window choice only matters when opening here would replace a project.
    boolean windowShowsProject = context.hasWindow() && context.getWindow().getProject() != null;
    if (windowShowsProject) {
      windowChoice = new OpenWindowChoice();
      // The initial window choice comes from the UI setting.
      windowChoice.setNewWindow(context.getApplication().getStartupOptions().getUiSettings().isOpenProjectInNewWindow());
    } else {
      windowChoice = null;
    }
    setTitle(Labels.openProjectTitle());
    showFirstStep();
  }

  @Override
  protected JComponent createPanel() {
    JPanel panel = new JPanel(new BorderLayout(0, 8));
    JScrollPane scroll = new JScrollPane(projectList);
    scroll.setPreferredSize(new Dimension(320, 160));
    panel.add(scroll, BorderLayout.CENTER);
    if (windowChoice != null) {
      panel.add(windowChoice.createPanel(new LayoutSpec()), BorderLayout.SOUTH);
    }
    return panel;
  }

  @Override
  protected void apply() throws ValidationException {
    if (projectList.getSelectedValue() == null) {
      throw new ValidationException(projectList, "Please select the project to open.");
    }
  }

  /** The chosen project. */
  public Project getSelectedProject() {
    return projectList.getSelectedValue();
  }

  /** Whether the project is to be opened in a new window. */
  public boolean isNewWindowSelected() {
    // Without a project already shown, this is always false, meaning the project opens in this
    // window.
    return windowChoice != null && windowChoice.isNewWindow();
  }
}
