/*
 * Marks files for editing. execute first asks the connection whether the edit request accepts "-c"
 * and, if it does, turns on conflict checking. When conflicts are checked and force is off, an
 * editors request runs first with an EditConflictDetector attached; if another user already edits
 * a file, a message is sent and false is returned. Otherwise the edit request runs with the flags
 * and the notifier, using the remaining share of the progress range.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public final class EditCommand extends AbstractRequest {
    public static EditCommand ofFile(final CvsPath file) {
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
    public boolean execute(final RequestDispatcher connection,
            final EventManager eventManager,
            final ResponseMonitor globalOptions,
            final RequestEnvironment context,
            ProgressListener monitor) throws CvsException {
        boolean requestConflicts = connection.getSupportedArguments("edit", context)
                                        .contains("-c");
        final FileWalker walker;

        try {
            walker = FileWalkers.forResources(files, recurse, context);
        } catch (IOException ex) {
            throw new WrappedIOException(ex);
        }

        this.checkConflicts |= requestConflicts;

        if (checkConflicts && !force) {
            // The nested sub-ranges mean the editors walk reports over 0.0 to 0.25 of the caller's
            // monitor.
            SubProgress conflictProgress =
                new SubProgress(monitor, 0.0d, 0.5d);
            WalkerProgressMonitor conflictMonitor = new WalkerProgressMonitor(
                    new SubProgress(conflictProgress, 0.0d, 0.5d), walker);

            // The detector compares editors against the user named in the profile built from the
            // admin area's root and a fresh Environment.
            EditConflictDetector detector = new EditConflictDetector(ProfileFactory.create(
                context.getAdminArea().getRoot(CvsPath.ROOT), new Environment()).getUser());
            detector.attach(globalOptions);

            try {
                // The result of this dispatch is not used; only the detector's flag decides
                // whether the edit proceeds.
                connection.dispatch(new EditorsRequest(walker, files),
                    conflictMonitor, context, getResponseHandler());
            } finally {
                detector.detach(globalOptions);
            }

            if (detector.getOtherEditor()) {
                eventManager.message("Cannot edit files, because they already are edited!",
                    true, false);

                return (false);
            }

            // The edit then uses the second half of the range, so its walk covers 0.5 to 0.75 of
            // the original monitor; without the conflict check it covers 0.0 to 0.5.
            monitor = new SubProgress(monitor, 0.5d, 1.0d);
        }

        WalkerProgressMonitor walkerMonitor = new WalkerProgressMonitor(new SubProgress(monitor,
                    0.0d, 0.5d), walker);

        return (connection.dispatch(new EditRunner(walker, checkConflicts,
                force, notifier), walkerMonitor, context, getResponseHandler()));
    }

    @Override
    public String describe() {
        final StringBuilder builder = new StringBuilder("edit ");

        // recurse has no setter and starts true, so "-l" never appears in the description.
        if (!recurse) {
            builder.append("-l ");
        }

        DescribeUtil.appendPaths(files, builder);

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
