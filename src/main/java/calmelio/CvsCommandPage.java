package calmelio;

import java.io.File;

/**
 * Export wizard: gathers the target directory, repository profile, module, revision and shows a
 * summary, then builds the export task.
 */
final class CvsCommandPage extends WizardPanel implements ProfileAware
{
    private final RevisionSelectionPanel revisionSelection;
    private final TargetNamePanel       targetNamePanel;
    private final LocationPanel         locationPanel;
    private final DialogHost dialogHost;
    private File                        file;
    private Profile                     profile;
    private String                      moduleName;
    private String                      revision;
    private final ActionContext         context;

    public CvsCommandPage(ActionContext context)
    {
        this(context, context.getOwner());
    }

    private CvsCommandPage(ActionContext context, DialogHost dialogHost)
    {
        // The error handler reports through the same dialog host that the pages use.
        super(new DefaultErrorHandler(dialogHost));
        this.context = context;
        this.dialogHost = dialogHost;
        setTitle(Resources.commandTitle());
        // Pages are shown in the order they are added here.
        enterStep(new DirectoryPanel(dialogHost));
        enterStep(new CreateModuleWizard.ProfileStep(Resources.profileHint()));
        targetNamePanel = new TargetNamePanel();
        enterStep(targetNamePanel);
        revisionSelection = new RevisionSelectionPanel(Resources.updateSelection());
        enterStep(revisionSelection);
        locationPanel = new LocationPanel();
        enterStep(locationPanel);
        showFirstStep();
    }

    @Override
    public void setRepositoryProfile(Profile profile)
    {
        this.profile = profile;
        locationPanel.setProfile(profile);
    }

    @Override
    protected void onShow()
    {
        super.onShow();
        // Clears state from the last run, so a reopened wizard never reuses the old file, profile
        // or revision.
        file = null;
        profile = null;
        revision = null;
        revisionSelection.reset();
    }

    /**
     * Must not be null: getName and the location panel both dereference it.
     */
    public void setFile(File file)
    {
        this.file = file;
        // Seeds the module name from the chosen directory unless one is entered.
        targetNamePanel.setDefaultName(file.getName());
        updateLocation();
    }

    /** The module, or the path of a folder or file in the repository, to export. */
    public void setModuleName(String moduleName)
    {
        this.moduleName = PathUtil.normalize(moduleName, true);
        updateLocation();
    }

    /** Proposes the module to export, e.g. the repository path of the selected folder. */
    public void setDefaultModule(String module)
    {
        targetNamePanel.setName(module);
    }

    public void setRevision(String revision)
    {
        this.revision = revision;
        locationPanel.setRevision(revision);
    }

    /** The summary shows the folder the export creates. */
    private void updateLocation()
    {
        if (file != null && moduleName != null)
            locationPanel.setFile(new File(file, targetFolder()));
    }

    /** The folder the export writes: the last segment of the module path. */
    private String targetFolder()
    {
        return moduleName.substring(moduleName.lastIndexOf('/') + 1);
    }

    /**
     * Builds the task exporting the module into the directory; errors are shown over the dialog
     * host when it has run.
     */
    public OperationTask buildCommand()
    {
        StartupOptions options = context.getApplication().getStartupOptions();
        final Workspace workspace = new Workspace(profile, file,
            WorkspaceSettings.create(options.getConnectionSettings(), options.getProjectSettings()));
        if (context.hasWindow())
        {
            // The server's lines go to the window's output pane.
            final LineListener output = context.getWindow().getView().getOutputPane();
            workspace.setListener(new WorkspaceListener()
            {
                @Override
                public void messageReceived(String line, boolean error)
                {
                    output.parseLine(line, error, false);
                }
            });
        }
        final AbstractRequest request = new ExportRequest(moduleName, revisionSelection.getTag(),
            revisionSelection.getDate(), targetFolder());
        Operation export = new Operation()
        {
            @Override
            public boolean execute(ProgressMonitor monitor, UserInput input, ErrorSink sink) throws OperationException
            {
                if (workspace.execute(request, monitor, input, sink))
                    return true;
                if (sink.getErrors().isEmpty())
                    sink.addError(Resources.exportFailed());
                return false;
            }
        };
        return OperationTask.create(export, dialogHost, Resources.commandTitle());
    }
}
