/*
 * Lists the directory and file names under a repository path into two sets that the parser classes
 * fill by direct field access. execute first sends an rlist request, which EntryParser reads. If
 * that request fails with nothing collected, or throws UnsupportedRequestException, it sends an
 * update -d request instead, which NewDirectoryParser reads. Each attempt adds its parser to the
 * shared ResponseHandler before dispatch and removes it in a finally block, so only one parser
 * listens at a time.
 */
package calmelio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** List directories in a CVS repository. */
public final class DirectoryListing
        extends AbstractRequest
{
    /**
     * Both sets are written by EntryParser or NewDirectoryParser; as hash sets they drop a name
     * reported twice.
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
    }

    @Override
    public boolean execute(final RequestDispatcher controller, final EventManager eventSink,
                           final ResponseMonitor monitor, final RequestEnvironment options,
                           final ProgressListener progress) throws CvsException
    {
        ResponseHandler handler = new ResponseHandler();
        // Clearing first makes every call start empty, so names from an earlier run never mix into
        // this one.
        this.directories.clear();
        this.files.clear();
        try
        {
            boolean result = runListing(handler, controller, options);
            // A failed rlist that still produced entries is kept as the answer rather than being
            // re-requested.
            if (result || this.directories.size() > 0 || this.files.size() > 0)
            {
                return result;
            }
        }
        catch (UnsupportedRequestException ex)
        {
        }
        // Reached when rlist returns false with no entries, or when it throws
        // UnsupportedRequestException.
        return runFallbackListing(controller, handler, options);
    }

    @Override
    public String describe()
    {
        return "rls -e " + PathFormatter.format(this.projectSource, true);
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

    private boolean runListing( ResponseHandler handler, RequestDispatcher controller, RequestEnvironment options)
            throws CvsException
    {
        ResponseParser directoryParser = new EntryParser(this);
        directoryParser.start(handler);
        try
        {
            RequestArguments argsBuilder = new ListArgsBuilder(this);
            return controller.dispatch(argsBuilder, DefaultSelector.getInstance(), options, handler);
        }
        finally
        {
            // Removing the listener in finally keeps EntryParser from also receiving the fallback
            // request's lines on the same handler.
            directoryParser.finish(handler);
        }
    }

    private boolean runFallbackListing(RequestDispatcher controller, ResponseHandler handler, RequestEnvironment options)
            throws CvsException
    {
        ResponseParser directoryParser = new NewDirectoryParser(this);
        directoryParser.start(handler);
        try
        {
            RequestArguments argsBuilder = new NewDirArgsBuilder(this);
            return controller.dispatch(argsBuilder, DefaultSelector.getInstance(), options, handler);
        }
        finally
        {
            directoryParser.finish(handler);
        }
    }
}
