package calmelio;

import java.io.IOException;

/**
 * Builds the arguments of the list command; the root gets no module argument.
 */
class ListArgsBuilder
        implements ArgumentsBuilder
{
    final DirectoryListing owner;

    ListArgsBuilder(DirectoryListing owner)
    {
        this.owner = owner;
    }

    @Override
    public CommandType getCommandType()
    {
        return CommandTypes.LIST;
    }

    @Override
    public void addArguments(final ArgumentList builder, final GlobalOptions globalOptions)
            throws IOException
    {
        Arguments.add("-q", builder);
        Arguments.add("-e", builder);
        // "--" ends the options, so a module name beginning with "-" is read as a name.
        Arguments.add("--", builder);
        if (!RepositoryPaths.isRoot(this.owner.projectSource))
        {
            String module = PathFormatter.format(this.owner.projectSource, false);
            Arguments.add(module, builder);
        }
    }
}
