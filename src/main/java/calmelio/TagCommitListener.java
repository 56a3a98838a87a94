/*
 * Tags the file entry of each commit result in commit mode, then forwards the same result to the
 * wrapped listener if there is one. If the tag call throws, the result is not forwarded.
 */
package calmelio;

class TagCommitListener implements ResultListener {

	final CommitTagger commitTagger;
	final ResultListener resultListener;
    final CommitAction host;
	
	TagCommitListener(CommitAction host, CommitTagger commitTagger, ResultListener resultListener) {
        this.host = host;
        this.commitTagger = commitTagger;
		this.resultListener = resultListener;
	}
	
	@Override
	public void resultReceived(Object r) {
		CommitResult upd = (CommitResult) r;
		commitTagger.tag(upd.getFileEntry(), TagMode.COMMIT);
		if (resultListener != null) {
			resultListener.resultReceived(r);
		}
	}
}
