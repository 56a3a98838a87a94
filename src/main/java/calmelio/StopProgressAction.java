package calmelio;

/**
 * Cancels the progress state of the owning view.
 */
class StopProgressAction extends ToolAction {
    
    StopProgressAction(ProgressView progressView) {
        this.owner = progressView;
    }
    
    @Override
    public void perform() {
        this.owner.progressState.cancel();
    }
    
    final ProgressView owner;
}
