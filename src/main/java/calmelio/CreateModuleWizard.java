package calmelio;

import java.io.File;
import java.nio.charset.Charset;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Creates a module from a directory not yet under CVS. Pages run in order: directory, profile,
 * module name, file types, import options, project name, summary. {@link #createModule(ActionContext)}
 * shows it and runs the import.
 */
final class CreateModuleWizard extends WizardPanel implements ProfileAware {
   private final ActionContext context;
   private final ProfilePage profilePage;
   private final ModuleNamePage moduleNamePage;
   private final ImportFileTypesPage fileTypesPage;
   private final LogEntryPanel logEntryPanel;
   private final ModuleProjectNamePage projectNamePage;
   private final SummaryPage summaryPage;
   final StartupOptions startupOptions;
   final DialogHost errorHandler;
   private File rootDirectory;
   private String modulePath;
   private Profile selectedProfile;
   private String projectName;

   /**
    * Errors from every page and task go to the context's host.
    */
   public CreateModuleWizard(ActionContext context) {
      this(context, context.getOwner());
   }

   private CreateModuleWizard(ActionContext context, DialogHost errorHandler) {
      super(new DefaultErrorHandler(errorHandler));
      this.context = context;
      this.startupOptions = context.getApplication().getStartupOptions();
      this.errorHandler = errorHandler;
      this.setTitle(CreateModuleStrings.createModuleTitle());
      this.enterStep(new LocalDirectoryPage(this.errorHandler));
      this.profilePage = new ProfileStep(CreateModuleStrings.repositoryProfileHint());
      this.enterStep(this.profilePage);
      MainFrame parentWindow = context.getWindow();
      ApplicationContext repositoryContext = context.getApplication();
      TreeSource browserBinding = new RepositoryBrowserBinding(this, repositoryContext, errorHandler, parentWindow);
      // Repository browsing on the module name page goes through this binding, filtered by the
      // repository settings.
      this.moduleNamePage = new ModuleNamePage(this, browserBinding, new RepositorySettings(this.startupOptions, repositoryContext.getProjectRegistry()), errorHandler);
      this.enterStep(this.moduleNamePage);
      this.fileTypesPage = new ImportFileTypesPage(parentWindow, new ImportOptions(Charset.defaultCharset()), errorHandler);
      this.enterStep(this.fileTypesPage);
      this.logEntryPanel = new LogEntryPanel();
      this.enterStep(this.logEntryPanel);
      this.projectNamePage = new ModuleProjectNamePage(this);
      this.enterStep(this.projectNamePage);
      this.summaryPage = new SummaryPage();
      this.enterStep(this.summaryPage);
      this.showFirstStep();
   }

   @Override
   public void setRepositoryProfile(Profile repositoryProfile) {
      Assert.notNull(repositoryProfile);
      this.selectedProfile = repositoryProfile;
      this.moduleNamePage.setRepositoryProfile(repositoryProfile);
      this.summaryPage.setRepositoryProfile(repositoryProfile);
   }

   @Override
   protected void onShow() {
      super.onShow();
      this.moduleNamePage.clearModuleName();
      this.projectNamePage.clearProjectName();
   }

   /**
    * The directory's own name becomes the default module name, used only if that field is still
    * empty.
    */
   public void setRootDirectory(File rootDir) {
      this.rootDirectory = rootDir;
      this.moduleNamePage.setDefaultModuleName(rootDir.getName());
      this.fileTypesPage.setDirectory(rootDir);
      this.summaryPage.setRootPath(rootDir);
   }

   /**
    * Holds the normalized repository path built on the module name page, which also becomes the
    * default on the project name page.
    */
   public void setModulePath(String name) {
      this.modulePath = name;
      this.projectNamePage.setDefaultProjectName(name);
      this.summaryPage.setModulePath(name);
   }

   /**
    * Holds the text entered on the project name page.
    */
   public void setProjectName(String projectName) {
      this.projectName = projectName;
      this.summaryPage.setProjectName(projectName);
   }

   /**
    * Needs every page applied first. selectedProfile, rootDirectory, modulePath and projectName
    * are all read here, and a null rootDirectory throws.
    */
   public OperationTask buildTask() {
      ModuleSpec moduleSpec = new ModuleSpec(this.modulePath);
      this.logEntryPanel.applyTo(moduleSpec);
      this.fileTypesPage.applyFileModes(moduleSpec.getRequest());
      Project project = Project.create(this.startupOptions);
      project.setName(this.projectName);
      project.setPath(this.rootDirectory);
      WorkspaceSettings options = WorkspaceSettings.create(this.startupOptions.getConnectionSettings(), project.getCvsSettings());
      OperationExecutor executor = OperationExecutor.create(this.selectedProfile, this.rootDirectory, options);
      return OperationTask.create(
         new CreateModuleOperation(moduleSpec, executor, project, this.context),
         this.errorHandler,
         CreateModuleStrings.createModuleTitle()
      );
   }

   /**
    * A workspace of the selected profile in the directory, used for browsing the repository.
    */
   Workspace createWorkspace(File rootDir, WorkspaceSettings options) {
      return new Workspace(this.selectedProfile, rootDir, options);
   }

   /**
    * Shows the wizard over the context's window; when it is finished, imports the directory on the
    * window's task runner and opens the new working copy as a project in the window.
    */
   public static void createModule(ActionContext context) {
      CreateModuleWizard wizard = new CreateModuleWizard(context);
      if(Dialogs.showDialog(wizard, context.getOwner())) {
         context.getWindow().getTaskRunner().submit(wizard.buildTask(), 0, true);
      }
   }

   /**
    * The profile page: the stored profiles and "Add Repository"; hands the choice to the wizard.
    */
   static final class ProfileStep extends ProfilePage {
      private final JComponent panel;

      ProfileStep(String hint) {
         super(ProfileList.load());
         JButton addButton = ButtonFactory.createButton(this.getEditAction());
         PanelContext context = PanelContext.create();
         this.overview.bind(context);
         context.add(addButton);
         context.finish();
         FormBuilder form = new FormBuilder();
         form.addColumn();
         form.addColumnGap();
         form.addGrowColumn();
         form.addColumnGap(4);
         form.addColumn();
         form.addRow();
         form.addRowGap(10);
         form.addRow();
         form.addRowGap();
         form.addRow();
         form.addComponent(TextBlock.create(hint, TextStyle.regular(), 400), 0, 0, 1, 5);
         form.addEditorSpan(this.overview, 2, 0, 1, 3);
         form.addComponent(this.withEditButtons(addButton), 4, 4);
         form.addComponent(TextBlock.create(ProfileTexts.getManageInstruction(), TextStyle.hint()), 4, 2);
         this.panel = form.build();
      }

      @Override
      public JComponent getComponent() {
         return this.panel;
      }

      @Override
      public void apply(WizardPanel wizard) {
         ((ProfileAware)wizard).setRepositoryProfile(this.getProfile());
      }
   }
}
