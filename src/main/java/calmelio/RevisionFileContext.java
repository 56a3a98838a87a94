/*
 * CommandContext for one command tied to a workspace, whose target file is the command name passed
 * through Paths.safeName under the workspace root. getRevision reads the revision from the Entries
 * of that file's parent directory. It logs and returns null when there is no entry or loading
 * fails. getWorkItem and createTempCommand each build a new CvsCommand from the resolved profile,
 * the repository, the dialog host and the settings.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

public final class RevisionFileContext implements CommandContext
{
    private static final Logger LOG = LoggerFactory.getLogger("sm.command.log");
    private final Command             command;
    private final File                revisionFile;
    private final Profile             profile;
    private final File                workDir;
    private final RepositoryContext   context;

    public static CommandContext create(final Command command, Workspace workspace, RepositoryContext context)
    {
        File workDir = workspace.getRoot();
        File revisionFile = new File(workDir, Paths.safeName(command.getName()));
        return new RevisionFileContext(command, revisionFile, workspace.getProfile(), workDir, context);
    }

    private RevisionFileContext(Command command, File revisionFile, Profile profile, File workDir, RepositoryContext context)
    {
        Assert.notNull(command);
        // revisionFile is not checked here; getRevision asserts it instead.
        Assert.notNull(profile);
        Assert.notNull(workDir);
        Assert.notNull(context);
        this.command = command;
        this.revisionFile = revisionFile;
        this.context = context;
        this.profile = profile;
        this.workDir = workDir;
    }

    @Override
    public Command getCommand()
    {
        return command;
    }

    @Override
    public File getFile()
    {
        return revisionFile;
    }

    @Override
    public String getRevision()
    {
        File file = revisionFile;
        Assert.notNull(file);
        // Entries are loaded again on each call, so the result reflects the directory's current
        // state.
        Entries entries = new Entries(file.getParentFile());
        try {
            entries.load();
            Entry entry = entries.find(file.getName());
            if (entry == null) {
                LOG.warn("Could not determine revision for file '" + file.getAbsolutePath() + "' - no entry found");
                // Null means the revision is unknown, so callers must handle it.
                return null;
            }
            return entry.getRevision();
        }
        catch (IOException e) {
            LOG.error("Could not determine revision for file '" + file.getAbsolutePath() + "'", e);
            return null;
        }
    }

    @Override
    public Repository getRepository()
    {
        return context.getRepository();
    }

    @Override
    public RepositoryContext getRoot()
    {
        return context;
    }

    @Override
    public CvsCommand createTempCommand(String name, String path) throws IOException
    {
        // The file goes into a subdirectory called name under the temp location.
        File file = new File(new File(Location.getTemp(), name), Paths.safeName(path));
        CvsCommand cmd = CvsCommand.create(
            getProfile(), file, workDir, context.getRepository(),
            context.getDialogHost(), context.getSettings().getOptions().getSettings());
        // Only temp commands are enabled here; getWorkItem returns its command without calling
        // setEnabled.
        cmd.setEnabled(true);
        return cmd;
    }

    @Override
    public CvsCommand getWorkItem()
    {
        // A new command on each call, so callers that attach listeners must keep hold of this one
        // instance.
        CvsCommand cmd = CvsCommand.create(
            getProfile(), workDir, context.getRepository(),
            context.getDialogHost(), context.getSettings().getOptions().getSettings());
        return cmd;
    }

    private Profile getProfile()
    {
        // Resolves the stored profile through the current workspace settings on each call instead
        // of returning the field.
        return context.getWorkspace().getSettings().getProfile(profile);
    }
}
