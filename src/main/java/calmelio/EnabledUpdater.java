/*
 * Runnable that sets the progress view's cancel action to enabled or disabled, using the running
 * flag captured at construction.
 */
package calmelio;

class EnabledUpdater implements Runnable {
    final boolean running;
    final ProgressView progressView;

    EnabledUpdater(ProgressView progressView, boolean running) {
        this.progressView = progressView;
        this.running = running;
    }

    @Override
    public void run() {
        progressView.cancelItem.setEnabled(running);
    }
}
