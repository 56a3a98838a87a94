/*
 * Opens a registered project. perform lets the user pick one of the other registered projects plus
 * a window choice, and openProject decides where the project opens. If some window already shows
 * the project, that window is brought to the front. Otherwise the project opens in a new MainFrame
 * or in the current window, or the user is asked. Which one depends on whether the action has a
 * window, whether that window shows a project, and the openInNewWindow flag.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

public final class OpenProjectAction extends ToolAction {
    
    /**
     * The registry's read-only list is copied so the result can be modified. The current project,
     * when not null, is removed from the copy.
     */
    public static List getOtherProjects(ProjectRegistry projectRegistry, Project currentProject) {
        List projects = new ArrayList(projectRegistry.getProjects());
        if (currentProject != null) {
            projects.remove(currentProject);
        }
        return projects;
    }
    
    /**
     * A null openInNewWindow means the user is asked. The flag is consulted only when the action's
     * window already shows a project.
     */
    public static void openProject(Project selectedProject, ActionContext actionContext, Boolean openInNewWindow) {
        Assert.notNull(selectedProject);
        Assert.notNull(actionContext);
        ApplicationContext applicationContext = actionContext.getApplication();
        MainFrame existingWindowForProject = applicationContext.findWindow(selectedProject);
        if (existingWindowForProject != null) {
            existingWindowForProject.toFront();
        } else {
            ActionContext targetContext;
            // With no window to reuse, a new MainFrame is always created.
            if (actionContext.hasWindow()) {
                Project currentProject = actionContext.getWindow().getProject();
                if (currentProject != null) {
                    boolean newWindow;
                    if (openInNewWindow == null) {
                        int option = Dialogs.chooseOption(
                                Labels.openProjectTitle(),
                                Labels.projectQuestion(selectedProject.getName()),
                                Labels.openInCurrentWindow(),
                                Labels.openInNewWindow(),
                                Labels.cancel(),
                                false,
                                actionContext.getOwner()
                        );
                        // Any result other than the two answers, such as cancel, aborts without
                        // opening anything. The second answer selects a new window.
                        if (option != Dialogs.FIRST && option != Dialogs.SECOND) {
                            return;
                        }
                        newWindow = option == Dialogs.SECOND;
                    } else {
                        newWindow = openInNewWindow.booleanValue();
                    }
                    if (newWindow) {
                        targetContext = MainFrame.create(applicationContext);
                    } else {
                        targetContext = actionContext;
                        // The current window is prepared before another project is opened in it.
                        targetContext.prepareCurrentWindow();
                    }
                } else {
                    // A window showing no project is reused without asking.
                    targetContext = actionContext;
                }
            } else {
                targetContext = MainFrame.create(applicationContext);
            }
            // Whichever branch was taken, the chosen context (the existing one or a new MainFrame)
            // opens the project.
            targetContext.openProject(selectedProject, null);
        }
    }
    
    public OpenProjectAction(ActionContext actionContext) {
        this.actionContext = Assert.notNull(actionContext);
    }
    
    @Override
    public void perform() {
        List otherProjects = getOtherProjects(this.actionContext.getApplication().getProjectRegistry(), this.actionContext.getWindow().getProject());
        // With no project registered, or only the current one, there is nothing to choose.
        if (otherProjects.isEmpty()) {
            Dialogs.showMessage(Labels.openProjectTitle(), "No (other) project to open.", null, this.actionContext.getOwner());
            return;
        }
        ProfileChooserPanel projectChooserPanel = new ProfileChooserPanel(this.actionContext, otherProjects);
        if (!Dialogs.showDialog(projectChooserPanel, this.actionContext.getOwner())) {
            return;
        }
        // The chooser's window choice is passed as a non-null Boolean, so openProject does not ask
        // again.
        openProject(projectChooserPanel.getSelectedProject(), this.actionContext, Boolean.valueOf(projectChooserPanel.isNewWindowSelected()));
    }
    
    private final ActionContext actionContext;
}
