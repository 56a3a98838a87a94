/*
 * Runs the new-project wizard as a modal dialog and registers the resulting project at the front
 * of the registry. It then opens the project through OpenProjectAction.openProject, passing the
 * user's open-in-new-window UI setting.
 */
package calmelio;

public final class NewProjectAction extends ToolAction {
    
    public static Project createProject(ProjectRegistry projectRegistry, StartupOptions startupOptions, DialogHost dialogHost) {
        NewProjectWizard wizard = new NewProjectWizard(projectRegistry, startupOptions, dialogHost);
        // A false result from showDialog means the wizard was not completed, so null is returned
        // and nothing is registered.
        if (!Dialogs.showDialog(wizard, dialogHost)) {
            return null;
        }
        Project newProject = wizard.getNewProject();
        projectRegistry.addProject(newProject);
        return newProject;
    }
    
    public NewProjectAction(ActionContext actionContext) {
        this.actionContext = Assert.notNull(actionContext);
    }
    
    @Override
    public void perform() {
        Assert.notNull(this.actionContext);
        final ApplicationContext application = this.actionContext.getApplication();
        StartupOptions startupOptions = application.getStartupOptions();
        Project newProject = createProject(application.getProjectRegistry(), startupOptions, this.actionContext.getOwner());
        if (newProject == null) {
            return;
        }
        // The setting is a Boolean. openProject asks the user only when it is null and the current
        // window already shows a project.
        OpenProjectAction.openProject(newProject, this.actionContext, startupOptions.getUiSettings().getOpenInNewWindow());
    }
    
    private final ActionContext actionContext;
}
