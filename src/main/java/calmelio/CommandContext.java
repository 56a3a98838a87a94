/*
 * Describes what one command run needs: command, target file, repository, revision, root context
 * and a CvsCommand work item.
 */
package calmelio;

import java.io.File;

public interface CommandContext extends TempFileCommandFactory
{
    RepositoryContext getRoot();

    Command getCommand();

    File getFile();

    Repository getRepository();

    String getRevision();

    CvsCommand getWorkItem();
}
