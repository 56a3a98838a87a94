/*
 * Builds the update -d request that DirectoryListing falls back to when rlist yields nothing.
 */
package calmelio;

import java.io.IOException;

class NewDirArgsBuilder
        implements RequestArguments
{
    final DirectoryListing owner;

    NewDirArgsBuilder(DirectoryListing owner)
    {
        this.owner = owner;
    }

    @Override
    public RequestType getType()
    {
        return new RequestType("update");
    }

    @Override
    public void writeArguments(final RequestWriter builder, final RequestEnvironment globalOptions)
            throws IOException
    {
        RequestUtil.sendArgument("-d", builder);
        String sessionPath =
                PathFormatter.format(this.owner.projectSource, true);
        String rootPath = globalOptions.getBaseDirectory().getRootPath();
        // Maps the session path to a repository directory: '.' uses the root path itself, any
        // other path is appended after a slash, e.g. root /cvs with path a/b gives /cvs/a/b.
        builder.write(new DirectoryLine(sessionPath, sessionPath.equals(".") ? rootPath : rootPath + '/' + sessionPath));
        // The -- marker and '.' then name the current directory as the target of the update.
        RequestUtil.sendArgument("--", builder);
        RequestUtil.sendArgument(".", builder);
    }
}
