/*
 * Runnable that clears the progress display's message, sets its progress to zero and hides the
 * progress component.
 */
package calmelio;

class ProgressHider implements Runnable {
    final ProgressView progressView;

    ProgressHider(ProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void run() {
        progressView.delegate.setMessage(null);
        progressView.delegate.setProgress(0.0);
        progressView.component.setVisible(false);
    }
}
