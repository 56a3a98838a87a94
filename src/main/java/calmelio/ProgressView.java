/*
 * Connects a task's progress reports to the UI. Cancel and running state live in a ProgressState,
 * and display changes are posted to the event thread as small runnables. The view must be built on
 * the event thread, and it starts hidden with the cancel action disabled.
 */
package calmelio;

import javax.swing.JComponent;

public final class ProgressView implements ProgressMonitor, ProgressDisplay {
    final ProgressDisplay delegate;
    final ToolAction cancelItem;
    final ProgressState progressState = new ProgressState();
    final JComponent component;

    public ProgressView(ProgressDisplay display, ProgressComponent component) {
        ThreadCheck.assertEventThread();
        delegate = Assert.notNull(display);
        this.component = component.getComponent();
        component.getComponent().setVisible(false);
        cancelItem = createCancelItem();
    }

    @Override
    public boolean isCancelled() {
        // This read shares its lock on this object with setRunning.
        synchronized (this) {
            return progressState.isCancelled();
        }
    }

    @Override
    public void setCancelAction(Runnable action) {
        progressState.setCancelAction(action);
    }

    @Override
    public void setRunning(boolean running) {
        synchronized (this) {
            progressState.setRunning(running);
        }
        ThreadCheck.invokeLater(new EnabledUpdater(this, running));
    }

    @Override
    public void finish() {
        progressState.reset();
        // The state is reset first. Then setRunning(false) queues disabling the cancel action, and
        // a ProgressHider queued afterwards clears and hides the view.
        setRunning(false);
        ThreadCheck.invokeLater(new ProgressHider(this));
    }

    @Override
    public void setProgress(double progress) {
        ThreadCheck.invokeLater(new ShowProgressTask(this, progress));
    }

    @Override
    public void setMessage(String message) {
        // Unlike the other display updates, this one reaches the delegate on the caller's thread.
        delegate.setMessage(message);
    }

    public ToolAction getCancelItem() {
        return cancelItem;
    }

    private ToolAction createCancelItem() {
        ToolAction action = new StopProgressAction(this);
        action.setEnabled(false);
        return action;
    }
}
