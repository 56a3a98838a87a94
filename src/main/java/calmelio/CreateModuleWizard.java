package calmelio;

import java.io.File;

/**
 * Creates a module from a directory not yet under CVS. Pages run in order: directory, profile,
 * module name, project name, summary.
 */
final class CreateModuleWizard extends WizardPanel implements ProfileAware {
   private final ModuleContext context;
   private final ProfilePage profilePage;
   private final ModuleNamePage moduleNamePage;
   private final ProjectNamePage2 projectNamePage;
   private final SummaryPage summaryPage;
   final StartupOptions repositoryProfile;
   final DialogHost errorHandler;
   private File rootDirectory;
   private String projectName;
   private Profile selectedProfile;
   private String moduleName;

   /**
    * Errors from every page and task go to the context's host.
    */
   public CreateModuleWizard(ModuleContext context) {
      this(context, context.getHost());
   }

   private CreateModuleWizard(ModuleContext context, DialogHost errorHandler) {
      super(new DefaultErrorHandler(errorHandler));
      this.context = context;
      this.repositoryProfile = context.getApplicationContext().getWorkspace();
      this.errorHandler = errorHandler;
      this.setTitle(CreateModuleStrings.createModuleTitle());
      this.addPage(new LocalDirectoryPage(this.errorHandler));
      this.profilePage = new ProfilePage(context, CreateModuleStrings.repositoryProfileHint());
      this.addPage(this.profilePage);
      OwnerWindow parentWindow = context.getParentWindow();
      ApplicationContext repositoryContext = context.getApplicationContext();
      TreeSource browserBinding = new RepositoryBrowserBinding(this, repositoryContext, errorHandler, parentWindow);
      // Repository browsing on the module name page goes through this binding, filtered by the
      // workspace action settings.
      this.moduleNamePage = new ModuleNamePage(this, browserBinding, this.repositoryProfile.getActionSettings().getFilter(), errorHandler);
      this.addPage(this.moduleNamePage);
      this.projectNamePage = new ProjectNamePage2(this);
      this.addPage(this.projectNamePage);
      this.summaryPage = new SummaryPage();
      this.addPage(this.summaryPage);
      this.finishLayout();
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
      this.profilePage.refresh();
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
      this.summaryPage.setRootPath(rootDir);
      this.reset();
   }

   /**
    * Holds the normalized repository path built on the module name page, which also becomes the
    * default on the project name page.
    */
   public void setProjectName(String name) {
      this.projectName = name;
      this.projectNamePage.setDefaultProjectName(name);
      this.summaryPage.setProjectName(name);
   }

   /**
    * Holds the text entered on the project name page.
    */
   public void setModuleName(String moduleName) {
      this.moduleName = moduleName;
      this.summaryPage.setModuleName(moduleName);
   }

   /**
    * Needs every page applied first. selectedProfile, rootDirectory, projectName and moduleName
    * are all read here, and a null rootDirectory throws.
    */
   public OperationTask buildTask() {
      ModuleSpec moduleSpec = new ModuleSpec(this.projectName);
      ProjectCoordinator coordinator = this.context.getApplicationContext().getProjectCoordinator();
      // The coordinator gets the selected profile before the config and executor are built.
      coordinator.setProfile(this.selectedProfile);
      ModuleConfig moduleConfig = ModuleConfig.create(this.repositoryProfile);
      moduleConfig.setModuleName(this.moduleName);
      moduleConfig.setRootPath(this.rootDirectory.getAbsolutePath());
      ModuleOptions options = WorkspaceDefaults.create(moduleConfig.getProjectConfig(), this.repositoryProfile, this.context.getApplicationContext().getEnvironment().getDefaults());
      OperationExecutor executor = this.createTask(this.rootDirectory, options);
      return TaskFactory.create(
         new CreateModuleOperation(moduleSpec, executor, moduleConfig, this.context),
         this.context.getApplicationContext().getEventBridge(),
         this.errorHandler
      );
   }

   /**
    * Opens a connection for the selected profile. It is used both for the final task and for
    * browsing the repository.
    */
   OperationExecutor createTask(File rootDir, ModuleOptions options) {
      ProjectCoordinator coordinator = this.context.getApplicationContext().getProjectCoordinator();
      Connection connection = coordinator.connect(this.selectedProfile);
      return OperationExecutor.create(connection, rootDir, this.context.getOwner(), this.errorHandler, options.getFormat());
   }
}
