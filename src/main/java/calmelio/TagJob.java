/*
 * Runs one tag request on a session while a TaggingProgressListener turns the session's progress
 * lines into status text on the monitor. The listener is added just before execute and removed in
 * finally, so it does not stay on the session even when execute throws.
 */
package calmelio;

final class TagJob implements Job {
    private final AbstractRequest operation;
    private final Session session;
    private final LineListener context;

    public TagJob(AbstractRequest operation, Session session, LineListener context) {
        // Null arguments are rejected at construction instead of at run time.
        Preconditions.checkNotNull(operation);
        Preconditions.checkNotNull(session);
        Preconditions.checkNotNull(context);
        this.operation = operation;
        this.session = session;
        this.context = context;
    }

    @Override
    public boolean run(ProgressMonitor monitor, JobOptions options, JobState state) throws JobException {
        TaggingProgressListener listener = new TaggingProgressListener(this.context, monitor);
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
