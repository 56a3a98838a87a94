/*
 * Supplies the request type and arguments for the rlist listing that DirectoryListing tries first.
 */
package calmelio;

import java.io.IOException;

class ListArgsBuilder
        implements RequestArguments
{
    final DirectoryListing owner;

    ListArgsBuilder(DirectoryListing owner)
    {
        this.owner = owner;
    }

    @Override
    public RequestType getType()
    {
        return new RequestType("rlist");
    }

    @Override
    public void writeArguments(final RequestWriter builder, final RequestEnvironment globalOptions)
            throws IOException
    {
        // Sends a quiet global option, then -e and the -- end-of-options marker; a module argument
        // follows only for a non-root path.
        builder.writeLine("Global_option -q");
        RequestUtil.sendArgument("-e", builder);
        RequestUtil.sendArgument("--", builder);
        if (!this.owner.projectSource.isRoot())
        {
            String module = PathFormatter.format(this.owner.projectSource, false);
            RequestUtil.sendArgument(module, builder);
        }
    }
}
