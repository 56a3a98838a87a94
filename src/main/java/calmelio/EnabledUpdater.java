package calmelio;

/**
 * Event-thread task that enables the cancel action to match the running state.
 */
class EnabledUpdater implements Runnable {
    final boolean running;
    final ProgressView progressView;

    EnabledUpdater(ProgressView progressView1, boolean running1) {
        progressView = progressView1;
        running = running1;
    }

    @Override
    public void run() {
        progressView.cancelItem.setEnabled(running);
    }
}
