/*
 * Two-step wizard: a directory page followed by a name page. applyDirectory is called from the
 * directory page. It creates the Project from the startup options, sets its path and passes it to
 * the name page. getNewProject returns that project, or null if no directory was ever applied.
 */
package calmelio;

import java.io.File;

final class NewProjectWizard extends WizardPanel {
    
    public NewProjectWizard(ProjectRegistry registry, StartupOptions options, DialogHost host) {
        super(new DefaultErrorHandler(host));
        this.options = options;
        this.setTitle(Labels.newProjectTitle());
        this.addStep(new ChooseDirectoryPage(registry, host));
        this.namePage = new NewProjectNamePage();
        this.addStep(this.namePage);
        this.showFirstStep();
    }
    
    public void applyDirectory(File directory) {
        this.newProject = Project.create(this.options);
        this.newProject.setPath(directory);
        this.namePage.initFrom(directory, this.newProject);
    }
    
    public Project getNewProject() {
        return this.newProject;
    }
    
    private final NewProjectNamePage namePage;
    private final StartupOptions options;
    private Project newProject;
}
