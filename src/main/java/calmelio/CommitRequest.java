/*
 * Builds a commit from a collection of paths plus optional flags, which are set through setters
 * before execute. execute asks the dispatcher whether the server accepts -c for commit. It then
 * collects the files to send, recursively unless setRecursive(false) was called, and hands
 * CommitArguments to runWithProgress. That method splits its progress between file selection and
 * the examined responses. It also keeps an examining listener attached to the monitor for the
 * duration of the dispatch.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * The <code>commit</code> command.
 */
public final class CommitRequest extends AbstractRequest {
    /**
     * Wraps the one path in a singleton collection.
     */
    public static CommitRequest forEntry(CvsPath entry) {
        return new CommitRequest(Collections.singleton(entry));
    }

    /**
     * The collection is stored as given, not copied, so later changes by the caller are seen at
     * execute time.
     */
    public static CommitRequest forFiles(Collection files) {
        return new CommitRequest(files);
    }

    private final Collection files;

    /**
     * Defaults to true; describe shows -l only when recursion has been switched off.
     */
    private boolean recursive = true;

    private String message;

    private boolean force;

    private boolean skipModuleProgram;

    private String revision;

    private CommitRequest(Collection files) {
        this.files = files;
    }

    @Override
    public boolean execute(RequestDispatcher dispatcher, EventManager eventSink, ResponseMonitor monitor, RequestEnvironment options,
                               ProgressListener progress) throws CvsException {
        boolean checkIncompatible = dispatcher.getSupportedArguments("commit", options).contains("-c");

        FileSet fileSet;
        try {
            fileSet = FileSets.collect(files, recursive, options);
        } catch (IOException e) {
            throw new WrappedIOException(e);
        }
        // The commit uses the part of the caller's progress from 0.1 to 1.
        return runWithProgress(new CommitArguments(fileSet, files, force, recursive,
                skipModuleProgram, revision, checkIncompatible, message), fileSet, dispatcher,
                eventSink, monitor, options, new SubProgress(progress, 0.1, 1));
    }

    @Override
    public String describe() {
        StringBuilder sb = new StringBuilder("commit ");
        if (!recursive) {
            sb.append("-l ");
        }
        // -R appears here only together with -f: with force and the default recursion, the text
        // starts "commit -f -R ".
        if (force) {
            sb.append("-f ");
            if (recursive) {
                sb.append("-R ");
            }
        }
        if (skipModuleProgram) {
            sb.append("-n ");
        }
        if (revision != null) {
            sb.append("-r ");
            sb.append(revision);
            sb.append(" ");
        }
        // A null message is left out of the description.
        if (message != null) {
            sb.append("-m \"");
            sb.append(DescribeUtil.escape(message));
            sb.append("\" ");
        }
        DescribeUtil.appendPaths(files, sb);
        return sb.toString();
    }

    /**
     * Sets the log message.
     *
     * @param message the message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Sets the force flag (<code>-f</code>).
     *
     * @param force true if commit is forced, false otherwise
     */
    public void setForce(boolean force) {
        this.force = force;
    }

    /**
     * Sets the skip-module-program flag (<code>-n</code>).
     *
     * @param skipModuleProgram true if <i>module-program</i> shall be skipped, false otherwise
     */
    public void setSkipModuleProgram(boolean skipModuleProgram) {
        this.skipModuleProgram = skipModuleProgram;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    private boolean runWithProgress(RequestArguments action, FileSet selection, RequestDispatcher dispatcher,
                                        EventManager eventSink, ResponseMonitor monitor, RequestEnvironment options, ProgressListener progress)
            throws CvsException {
        // The selector is given the part of this method's progress from 0 to .5, and the response
        // listener the part from .5 to 1.
        FileSetSelector fileSetSelector = new FileSetSelector(new SubProgress(progress, 0, .5),
                selection);

        ResponseListener mapper = ProgressResponseListener.create(new SubProgress(progress, .5, 1), selection,
                ": Examining ");
        // Both listeners are attached and detached together as one composite. Detaching in finally
        // removes them even when the dispatch throws.
        ResponseListener listener = CompositeResponseListener.of(new ExamineProgressContext(eventSink,
                options.getFileMapper()), mapper);
        listener.attach(monitor);
        try {
            return dispatcher.dispatch(action, fileSetSelector, options, getResponseHandler());
        } finally {
            listener.detach(monitor);
        }
    }
}
