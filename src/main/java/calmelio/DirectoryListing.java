package calmelio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** List directories in a CVS repository. */
public final class DirectoryListing
        extends CvsCommand
{
    /**
     * Filled by the parsers through these package fields and cleared at the start of each execute.
     */
    final Set directories;
    final Set files;
    final RepositoryPath projectSource;

    /** Default constructor. */
    public DirectoryListing()
    {
        this( RepositoryPath.ROOT );
    }

    public DirectoryListing( RepositoryPath projectSource)
    {
        this.directories = new HashSet();
        this.files = new HashSet();
        Assert.notNull(projectSource);
        this.projectSource = projectSource;
        // Runs quiet, so the output holds only the entries the parsers look for.
        getCommandOptions().setQuiet(true);
    }

    @Override
    public boolean execute(final CommandController controller,
                           final ConnectionList connectionTypeList, ResponseHandler handler, final GlobalOptions options,
                           final ServerInterface serverInterface) throws CommandException
    {
        this.directories.clear();
        this.files.clear();
        try
        {
            boolean result = runListing(handler, controller, options);
            // The first listing counts when the server reports success or any entries came back;
            // otherwise, or when the command fails, the update-based fallback runs.
            if (result || this.directories.size() > 0 || this.files.size() > 0)
            {
                return result;
            }
        }
        catch (CommandFailedException ex)
        {
        }
        // The fallback's own exceptions are passed on to the caller.
        return runFallbackListing(controller, handler, options);
    }

    @Override
    public String getInfo()
    {
        return null;
    }

    /** Returns a collection of directories as Strings. */
    public Collection getDirectories()
    {
        return this.directories;
    }

    /** Returns a collection of files as Strings. */
    public Collection getFiles()
    {
        return this.files;
    }

    private boolean runListing( ResponseHandler handler, CommandController controller, GlobalOptions options)
            throws CommandException
    {
        ResponseParser directoryParser = new EntryParser(this);
        directoryParser.start(handler);
        try
        {
            ArgumentsBuilder argsBuilder = new ListArgsBuilder(this);
            return controller.run(argsBuilder, OutputFilter.none(), options, getProgressListener());
        }
        finally
        {
            // The listener is removed even when the run throws, so it never stays attached to the
            // shared handler.
            directoryParser.finish(handler);
        }
    }

    private boolean runFallbackListing(CommandController controller, ResponseHandler handler, GlobalOptions options)
            throws CommandException
    {
        ResponseParser directoryParser = new NewDirectoryParser(this);
        directoryParser.start(handler);
        try
        {
            ArgumentsBuilder argsBuilder = new NewDirArgsBuilder(this);
            return controller.run(argsBuilder, OutputFilter.none(), options, getProgressListener());
        }
        finally
        {
            directoryParser.finish(handler);
        }
    }
}
