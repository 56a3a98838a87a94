package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Command for "edit" over the given resources; recursion is always on, so "-l" is never written in
 * the current code.
 */
public final class EditCommand extends AbstractCommand {
    public static EditCommand ofFile(final CvsResource file) {
        return new EditCommand(Collections.singleton(file));
    }

    public static EditCommand ofFiles(final Collection files) {
        return new EditCommand(files);
    }

    private boolean recurse;
    private boolean checkConflicts;
    private boolean force;
    private EditNotifier notifier;
    private final Collection files;

    private EditCommand(final Collection files) {
        this.recurse = true;
        this.files = files;
    }

    @Override
    public boolean execute(final Connection connection,
            final EventManager eventManager,
            final GlobalOptions globalOptions,
            final CommandContext context,
            ProgressMonitor monitor) throws CommandException {
        // Conflict checking is turned on whenever the server lists "-c" for edit, even if the
        // setter turned it off.
        boolean requestConflicts = connection.getValidOptions("edit", context)
                                        .contains("-c");
        final FileWalker walker;

        try {
            walker = FileWalkers.forResources(files, recurse, context);
        } catch (IOException ex) {
            throw new IOCommandException(ex);
        }

        this.checkConflicts |= requestConflicts;

        // With conflict checking, an editors query fills the first quarter of the monitor and the
        // edit itself the second half.
        if (checkConflicts) {
            SubProgressMonitor ssSubPrg =
                new SubProgressMonitor(monitor, 0.0d, 0.5d);
            WalkerProgressMonitor conflictMonitor = new WalkerProgressMonitor(
                    new SubProgressMonitor(ssSubPrg, 0.0d, 0.5d), walker);

            EditConflictDetector detector = new EditConflictDetector(context.getSession()
                                                                            .getUserName());
            detector.register(globalOptions);

            try {
                connection.execute(new EditorsRequest(walker, files),
                    conflictMonitor, context, getOptions());
            } finally {
                detector.unregister(globalOptions);
            }

            // Another user already editing any file makes the whole command fail without sending
            // the edit.
            if (detector.getOtherEditor()) {
                eventManager.message("Cannot edit files, because they already are edited!",
                    true, false);

                return (false);
            }

            // The edit progress then starts at the midpoint of the original monitor.
            monitor = new SubProgressMonitor(monitor, 0.5d, 1.0d);
        }

        WalkerProgressMonitor monitor2 = new WalkerProgressMonitor(new SubProgressMonitor(monitor,
                    0.0d, 0.5d), walker);

        return (connection.execute(new EditRunner(walker, checkConflicts,
                force, notifier), monitor2, context, getOptions()));
    }

    @Override
    public String getCommandLine() {
        final StringBuilder builder = new StringBuilder("edit ");

        if (!recurse) {
            builder.append("-l ");
        }

        CommandLines.appendFiles(files, builder);

        return builder.toString();
    }

    public void setCheckConflicts(final boolean checkConflicts) {
        this.checkConflicts = checkConflicts;
    }

    public void setForce(final boolean force) {
        this.force = force;
    }

    public void setNotifier(final EditNotifier notifier) {
        this.notifier = notifier;
    }
}
