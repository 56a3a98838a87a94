package calmelio;

/**
 * Job that switches the working copy to a tag or branch (an update with the sticky tag) and shows
 * the directories it updates.
 */
final class OptionsTagJob implements Job {
  private final AbstractRequest request;
  private final Session session;
  private final LineListener context;

  OptionsTagJob(AbstractRequest request, Session session, LineListener context) {
    this.request = Assert.notNull(request);
    this.session = Assert.notNull(session);
    this.context = Assert.notNull(context);
  }

  @Override
  public boolean run(ProgressMonitor monitor, JobOptions options, JobState state) throws JobException {
    // The listener is given the marker ": Updating ". handleMessage turns the name it passes into
    // the status text.
    PrefixedMessageListener listener = new PrefixedMessageListener(context, monitor, ": Updating ") {
      @Override
      protected void handleMessage(String name, ProgressDisplay display) {
        display.setStatusText("Updating " + name);
      }
    };
    // Added for this request only and removed in the finally, so the session stops reporting to it
    // even when execute throws.
    session.getProgressListeners().add(listener);
    try {
      return session.execute(request, monitor, options, state);
    } finally {
      session.getProgressListeners().remove(listener);
    }
  }
}
