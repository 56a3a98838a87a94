package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Local-only removal: removes each file's entry through the entry manager without sending a
 * request.
 */
public final class FileRemoveCommand extends AbstractCommand {
    private final Collection files;

    public FileRemoveCommand(final Collection files) {
        // An empty or null collection is rejected.
        Assert.isTrue((files != null) && (files.size() > 0));

        this.files = files;
    }

    @Override
    public boolean execute(final Connection connection,
            final EventManager eventManager,
            final GlobalOptions globalOptions,
            final CommandContext context,
            final ProgressMonitor in) throws IOCommandException {
        try {
            final RemoveCallback callback = new RemoveCallback(eventManager);

            boolean ok = true;

            final Iterator it = files.iterator();

            while (it.hasNext()) {
                final CvsFile file = (CvsFile) it.next();

                // Every file is tried even after one fails; the result is false if any removal was
                // refused.
                if (!context.getEntryManager().removeEntry(file, callback)) {
                    ok = false;
                }
            }

            return (ok);
        } catch (IOException ex) {
            throw new IOCommandException(ex);
        }
    }

    @Override
    public String getCommandLine() {
        final StringBuilder builder = new StringBuilder("remove ");
        CommandLines.appendFiles(files, builder);

        return builder.toString();
    }
}
