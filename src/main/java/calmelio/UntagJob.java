package calmelio;

final class UntagJob implements Job {
    private final Operation operation;
    private final Session session;
    private final JobContext context;

    public static Job create(FileRef file, String tagName, boolean removeBranch, TargetList targets, Session session, JobContext context) {
        RemoveRequest request = RemoveRequest.of(file, tagName, removeBranch, Lists.toCollection(targets));
        return new UntagJob(request, session, context);
    }

    public static Job create(TagRequest request, Session session, JobContext context) {
        return new UntagJob(request, session, context);
    }

    private UntagJob(Operation operation, Session session, JobContext context) {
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
