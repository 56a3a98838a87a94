/*
 * Action named "Stop" that cancels the owning ProgressView's progress state.
 */
package calmelio;

class StopProgressAction extends ToolAction {
    
    StopProgressAction(ProgressView progressView) {
        this.owner = progressView;
        setName("Stop");
        setDescription("Stop the running command.");
    }
    
    @Override
    public void perform() {
        this.owner.progressState.cancel();
    }
    
    final ProgressView owner;
}
