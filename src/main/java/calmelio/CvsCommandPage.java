package calmelio;

import java.io.File;

/**
 * Wizard page that gathers directory, revision, options, target name, log entry and location, then
 * builds the CVS job.
 */
final class CvsCommandPage extends WizardPanel implements Refreshable
{
    private final RevisionPanel         revisionPanel;
    private final OptionsPanel          optionsPanel;
    private final RevisionSelectionPanel revisionSelection;
    private final TargetNamePanel       targetNamePanel;
    private final LogEntryPanel         logEntryPanel;
    private final LocationPanel         locationPanel;
    private final DialogHost dialogHost;
    private File                        file;
    private Profile                     profile;
    private String                      revision;
    private final RepositoryContext     context;

    public CvsCommandPage(RepositoryContext context)
    {
        this(context, context.getDialogHost());
    }

    private CvsCommandPage(RepositoryContext context, DialogHost dialogHost)
    {
        // The error handler reports through the same dialog host that the pages use.
        super(new DefaultErrorHandler(dialogHost));
        this.context = context;
        this.dialogHost = dialogHost;
        setTitle(Resources.commandTitle());
        // Pages are shown in the order they are added here.
        addPage(new DirectoryPanel(dialogHost));
        revisionPanel = new RevisionPanel(
                context.getRoot(), WorkingCopy.create(context.getWorkspace().getRepository(),
                context.getWorkspace().getConfiguration().getDefaults()).getRepository(), dialogHost);
        addPage(revisionPanel);
        optionsPanel = new OptionsPanel(
                context.getWorkspace().getRepository().getStore().getSettings());
        addPage(optionsPanel);
        revisionSelection = new RevisionSelectionPanel(
            context, Resources.updateSelection());
        addPage(revisionSelection);
        targetNamePanel = new TargetNamePanel();
        addPage(targetNamePanel);
        logEntryPanel = new LogEntryPanel();
        addPage(logEntryPanel);
        locationPanel = new LocationPanel();
        addPage(locationPanel);
        // Called last, after every panel field is set, because refreshState may touch any of them.
        refreshState();
    }

    @Override
    public void setProfile(Profile profile)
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
        optionsPanel.reset();
    }

    /**
     * Must not be null: getName and the location panel both dereference it.
     */
    public void setFile(File file)
    {
        this.file = file;
        revisionPanel.setFile(file);
        // Seeds the target name from the chosen file; TargetNamePanel then passes it back as the
        // revision.
        targetNamePanel.setName(file.getName());
        locationPanel.setFile(file);
    }

    public void setRevision(String revision)
    {
        this.revision = revision;
        locationPanel.setRevision(revision);
    }

    /**
     * Options go in first and the revision after, so panels applied later can override what the
     * options panel set.
     */
    public Job buildCommand()
    {
        CommandBuilder builder =
            new CommandBuilder();
        optionsPanel.applyTo(builder);
        builder.setRevision(revision);
        revisionPanel.applyTo(builder);
        logEntryPanel.applyTo(builder);
        // Stores the chosen profile as the workspace default before the job is wrapped.
        context.getWorkspace().getSettings().setProfile(profile);
        return DialogUtil.wrap(new CommandRunner(builder,
            buildUpdateCommand(profile), context.getRepository()),
               context.getWorkspace().getDialogStrings(), dialogHost);
    }

    private CvsCommand buildUpdateCommand(Profile profile)
    {
        return CvsCommand.create(
            context.getWorkspace().getSettings().getProfile(profile),
            file, context.getRepository(), dialogHost,
            WorkingCopyOptions.create(context.getWorkspace().getRepository(),
            context.getWorkspace().getConfiguration().getDefaults()).getRevision());
    }
}
