/*
 * Forwards each commit result to a wrapped listener if one is set. A result that is not a
 * CommitResult fails the cast before anything is forwarded.
 */
package calmelio;

final class CommitResultListener implements ResultListener {
	private final ResultListener resultListener;
	
	CommitResultListener(ResultListener resultListener) {
		this.resultListener = resultListener;
	}
	
	@Override
	public void resultReceived(Object r) {
		CommitResult upd = (CommitResult) r;
		if (resultListener != null) {
			resultListener.resultReceived(upd);
		}
	}
}
