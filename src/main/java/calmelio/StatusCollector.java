/*
 * Walks a tree with RevisionWalker and folds the kind of each visited StatusEntry into one
 * WorkingCopyStatus using WorkingCopyStatus.merge. Once the result is NEEDS_REFRESH, later entries
 * are ignored, so that value is final. A null node returns null, and so does a walk that visits no
 * entries.
 */
package calmelio;

final class StatusCollector implements Visitor {
    
    public static WorkingCopyStatus collectStatus(RepoPath node) {
        if (node == null) {
            return null;
        }
        StatusCollector statusCollector = new StatusCollector();
        RevisionWalker.walk(node, statusCollector);
        return statusCollector.status;
    }
    
    private StatusCollector() {
    }
    
    public void accumulate(StatusEntry statusEntry) {
        if (this.status != WorkingCopyStatus.NEEDS_REFRESH) {
            this.status = WorkingCopyStatus.merge(this.status, statusEntry.getKind());
        }
    }
    
    @Override
    public void visit(Object obj) {
        this.accumulate((StatusEntry) obj);
    }
    
    private WorkingCopyStatus status;
}
