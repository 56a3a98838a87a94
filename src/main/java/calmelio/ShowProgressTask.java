/*
 * Runnable that passes one progress value to a ProgressView's delegate and makes its component
 * visible, reading the view's fields directly.
 */
package calmelio;

class ShowProgressTask implements Runnable {
    
    ShowProgressTask(ProgressView progressView, double progress) {
        this.owner = progressView;
        this.value = progress;
    }
    
    @Override
    public void run() {
        this.owner.delegate.setProgress(this.value);
        this.owner.component.setVisible(true);
    }
    
    final double value;
    final ProgressView owner;
}
