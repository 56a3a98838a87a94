/*
 * Runs one tag-removal request on a session, with an UntagProgressListener attached only while
 * execute runs and removed in finally even on failure. Instances come only from the two factories
 * because the constructor is private.
 */
package calmelio;

import java.util.Collection;

final class UntagJob implements Job {
    private final AbstractRequest operation;
    private final Session session;
    private final LineListener context;

    /**
     * Builds an RtagRequest over the targets with delete set, also deleting a branch tag when
     * removeBranch is true.
     */
    public static Job create(CvsPath file, String tagName, boolean removeBranch, Collection targets, Session session, LineListener context) {
        RtagRequest request = new RtagRequest(targets, tagName);
        request.setDelete(true);
        request.setDeleteBranch(removeBranch);
        return new UntagJob(request, session, context);
    }

    /**
     * Wraps an already prepared request, such as a per-file delete or the module-wide clear queued
     * by Add Tag.
     */
    public static Job create(AbstractRequest request, Session session, LineListener context) {
        return new UntagJob(request, session, context);
    }

    private UntagJob(AbstractRequest operation, Session session, LineListener context) {
        Preconditions.checkNotNull(operation);
        Preconditions.checkNotNull(session);
        Preconditions.checkNotNull(context);
        this.operation = operation;
        this.session = session;
        this.context = context;
    }

    @Override
    public boolean run(ProgressMonitor monitor, JobOptions options, JobState state) throws JobException {
        UntagProgressListener listener = new UntagProgressListener(this.context, monitor);
        this.session.getProgressListeners().add(listener);

        boolean result;
        try {
            result = this.session.execute(this.operation, monitor, options, state);
        } finally {
            this.session.getProgressListeners().remove(listener);
        }

        return result;
    }
}
