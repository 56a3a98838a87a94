/*
 * Runs a commit through a CommandRunner while two listeners are attached to it. One turns the
 * server's examining lines into progress text, and the other passes each commit result on. When a
 * CommitTagger is given, results first pass through TagCommitListener, which tags each committed
 * file. The request, runner and message sink must be non-null, but the result listener may be
 * null.
 */
package calmelio;

final class CommitAction implements CvsOperation {
    private final CommitRequest request;
	private final CommandRunner commitRunner;
	private final LineListener messageSink;
	private final ResultListener resultListener;

    public CommitAction(CommitRequest request, ResultListener resultListener, CommandRunner commitRunner, LineListener messageSink,
            CommitTagger tagger) {
        Assert.notNull(request);
        Assert.notNull(commitRunner);
        Assert.notNull(messageSink);
        this.request = request;
        this.commitRunner = commitRunner;
        this.messageSink = messageSink;
        this.resultListener = wrapListener(resultListener, tagger);
    }

	@Override
	public boolean execute(ProgressMonitor p, RequestEnvironment arguments, EventManager cvsListeners) throws CvsException {
		ExaminingProgress examineListener = new ExaminingProgress(messageSink, p);
		CommitResultListener commitListener = new CommitResultListener(resultListener);
		ListenerList listeners = commitRunner.getListeners();
		listeners.add(examineListener);
		listeners.add(commitListener);
		// The finally block detaches both listeners even when runCommit throws, so repeated
		// executions on the same runner do not pile up listeners.
		try {
			return commitRunner.runCommit(request, p, arguments, cvsListeners);
		} finally {
			listeners.remove(commitListener);
			listeners.remove(examineListener);
		}
	}

	private ResultListener wrapListener(ResultListener resultListener, CommitTagger commitTagger) {
		if (commitTagger == null) {
			return resultListener;
		} else {
			return new TagCommitListener(this, commitTagger, resultListener);
		}
	}
}
