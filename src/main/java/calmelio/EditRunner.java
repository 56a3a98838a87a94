/*
 * Builds the edit request's arguments. It sends entries for every walked file, and while they are
 * sent processFile adds a "Notify" line and an "E" line for each root file that has an entry. It
 * then sends "-c" and "-f" if set, a "--" separator, then the client's host name, local directory
 * and base directory.
 */
package calmelio;

import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class EditRunner extends FileRequest
    implements RequestArguments {
    private final FileWalker walker;
    private final boolean checkConflicts;
    private final boolean force;
    private final EditNotifier notifier;

    public EditRunner(final FileWalker walker, final boolean checkConflicts,
        final boolean force, final EditNotifier notifier) {
        this.walker = walker;
        this.checkConflicts = checkConflicts;
        this.force = force;
        this.notifier = notifier;
    }

    @Override
    public RequestType getType() {
        return RequestTypes.EDIT;
    }

    @Override
    public void writeArguments(final RequestWriter args, final RequestEnvironment context)
        throws IOException {
        // Entries go out first; processFile runs for each file during this call.
        sendEntries(walker, WalkFilters.ALL, context, args);

        if (checkConflicts) {
            RequestUtil.sendArgument("-c", args);
        }

        if (force) {
            RequestUtil.sendArgument("-f", args);
        }

        RequestUtil.sendArgument("--", args);

        // The server records the editor with the client's host and directory.
        args.writeLine("Hostname " + hostName());
        args.writeLine("LocalDir " + context.getBaseDirectory().getLocalDirectory().getAbsolutePath());
        RequestUtil.sendBase(context.getBaseDirectory(), args);
    }

    @Override
    protected void processFile(final CvsFile file, final EntryInfo fileInfo,
        final boolean isRoot, final Entries entries, final RequestEnvironment context,
        final RequestWriter config)
        throws IOException {
        super.processFile(file, fileInfo, isRoot, entries, context, config);
        // Only root files that have entry info get notify lines. The "E" line is tab-separated:
        // date, host name, the absolute parent directory of the local file, and the notifier's
        // argument text.
        if (isRoot && (fileInfo != null)) {
            config.writeLine("Notify " + file.getName());
            config.writeLine("E\t" + notifyDate() + "\t" + hostName() + "\t"
                + config.toFile(file).getParentFile().getAbsolutePath() + "\t" + EditNotifier.toArgument(notifier));
        }
    }

    /** The date of a "Notify" line, e.g. "Sat Dec 12 13:30:00 2026 GMT". */
    private static String notifyDate() {
        // A new format is built on each call and pinned to GMT, so the result does not depend on
        // the local time zone.
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /**
     * getLocalHost reports lookup failures as UnknownHostException, an IOException, which makes
     * this return "localhost".
     */
    private static String hostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (IOException e) {
            return "localhost";
        }
    }
}
