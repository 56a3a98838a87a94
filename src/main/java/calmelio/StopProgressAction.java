package calmelio;

/**
 * Cancels the progress state of the owning view.
 */
class StopProgressAction extends ToolAction {
    
    StopProgressAction(ProgressView progressView) {
        this.owner = progressView;
    }
    
    @Override
    public void performAction() {
        this.owner.progressState.cancel();
    }
    
    final ProgressView owner;
}
