/*
 * Status listener for one main window. It remembers the node last passed to setInfo and shows the
 * working-copy status computed for it in a StatusDisplay. setBusy marks that node's tree stale and
 * refreshes or resets the window's tree view before recomputing. The status comes from
 * StatusCollector.
 */
package calmelio;

public final class StatusUpdateHandler implements StatusListener {
    
    public static StatusListener create(MainFrame mainWindow, StatusDisplay statusDisplay) {
        return new StatusUpdateHandler(mainWindow, statusDisplay);
    }
    
    private StatusUpdateHandler(MainFrame mainWindow, StatusDisplay statusDisplay) {
        this.window = Assert.notNull(mainWindow);
        this.statusDisplay = Assert.notNull(statusDisplay);
    }
    
    @Override
    public void setBusy(boolean busy) {
        ThreadCheck.check();
        RepoPath currentNode = getCurrentNode();
        if (currentNode != null) {
            ((RepoPath) CollectionUtil.rootOf((TreeElement) currentNode)).markStale();
        }
        TreeView tree = this.window.getView().getTree().getTree();
        if (busy) {
            tree.refresh(true);
        } else {
            tree.reset();
            tree.getComponent().repaint();
        }
        this.updateStatus(currentNode);
    }
    
    @Override
    public void setCancelable(boolean cancelable) {
        this.statusDisplay.setCancelable(cancelable);
    }
    
    @Override
    public void setInfo(RepoPath node) {
        ThreadCheck.check();
        // currentNode is guarded by this object's lock. Passing the same node again returns early,
        // so the status is not recomputed. The update itself runs outside the lock.
        synchronized (this) {
            if (node == this.currentNode) {
                return;
            }
            this.currentNode = node;
        }
        this.updateStatus(node);
    }
    
    private synchronized RepoPath getCurrentNode() {
        return this.currentNode;
    }
    
    private void updateStatus(RepoPath repoPath) {
        WorkingCopyStatus workingCopyStatus;
        if (repoPath != null) {
            GeneralSettings windowSettings = this.window.getApplication().getStartupOptions().getUiSettings();
            // With the selected-directory setting off, the status covers the tree returned by
            // getRevision(true). With it on, it covers the node resolved by RevisionWalker.
            RepoPath statusRoot = !windowSettings.isShowProjectStateForSelectedDirectory() ? repoPath.getRevision(true) : RevisionWalker.resolve(repoPath);
            workingCopyStatus = StatusCollector.collectStatus(statusRoot);
        } else {
            workingCopyStatus = null;
        }
        // A null status, whether from no node or from a walk without entries, also clears the
        // description.
        this.statusDisplay.setStatus(workingCopyStatus, workingCopyStatus != null ? workingCopyStatus.getDescription() : null);
    }
    
    private final MainFrame window;
    private final StatusDisplay statusDisplay;
    private RepoPath currentNode;
}
