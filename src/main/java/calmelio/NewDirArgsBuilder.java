package calmelio;

import java.io.IOException;

/**
 * Builds arguments for an update with -d, whose stderr notes about ignored new directories are
 * used as the listing.
 */
class NewDirArgsBuilder
        implements ArgumentsBuilder
{
    final DirectoryListing owner;

    NewDirArgsBuilder(DirectoryListing owner)
    {
        this.owner = owner;
    }

    @Override
    public CommandType getCommandType()
    {
        return CommandTypes.UPDATE;
    }

    @Override
    public void addArguments(final ArgumentList builder, final GlobalOptions globalOptions)
            throws IOException
    {
        Arguments.add("-d", builder);
        String sessionPath =
                PathFormatter.format(this.owner.projectSource, true);
        Arguments.addPath(sessionPath, globalOptions.getRepositoryRoot(), builder);
        Arguments.add("--", builder);
        // Updating "." inside the session path, which is added by Arguments.addPath, covers the
        // whole target folder.
        Arguments.add(".", builder);
    }
}
