/*
 * Collects status results keyed by parent directory path and entry name, then applies them to a
 * RepoPath tree. applyChanges first walks the tree. It applies pending statuses to existing
 * entries and resets the other entries of directories that had results. It also removes
 * remote-only directories with no results anywhere below them. Then applyPending creates whatever
 * is still pending. The return value tells whether a directory was removed or created.
 */
package calmelio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class StatusTreeUpdater {
    
    public StatusTreeUpdater(RepoPath root) {
        this.root = Assert.notNull(root);
    }
    
    /**
     * A later call for the same parent and name replaces the earlier status. pruneNode looks up
     * these maps with paths built by Revision.child, so keys match through Revision's equals and
     * hashCode.
     */
    public void addPending(Revision node, StatusKind kind, String message) {
        Assert.notNull(node);
        Assert.notNull(kind);
        Revision parent = node.getParent();
        Map pendingChildren = (Map) this.pending.get(parent);
        if (pendingChildren == null) {
            pendingChildren = new HashMap();
            this.pending.put(parent, pendingChildren);
        }
        pendingChildren.put(node.getName(), new PendingStatus(kind, message));
    }
    
    public boolean applyChanges() {
        ThreadCheck.check();
        // Pruning runs first and consumes every pending status whose entry already exists, so
        // applyPending only sees directories or entries that are absent from the tree.
        this.pruneNode(this.root, Revision.ROOT);
        this.applyPending();
        return this.changed;
    }
    
    private void applyPending() {
        Set dirPaths = this.pending.keySet();
        Iterator it = dirPaths.iterator();
        while (it.hasNext()) {
            Revision dirPath = (Revision) it.next();
            Map statuses = (Map) this.pending.get(dirPath);
            // resolveNode creates any missing directories along this path.
            RepoPath dir = this.resolveNode(dirPath);
            Iterator iter = statuses.keySet().iterator();
            while (iter.hasNext()) {
                String name = (String) iter.next();
                PendingStatus pendingStatus = (PendingStatus) statuses.get(name);
                this.setStatus(StatusEntry.touch(name, dir), pendingStatus.kind, pendingStatus.text);
            }
        }
    }
    
    private void applyStatuses(RepoPath node, Map pending) {
        Iterator it = node.getEntries().iterator();
        while (it.hasNext()) {
            StatusEntry statusEntry = (StatusEntry) it.next();
            PendingStatus pendingStatus = (PendingStatus) pending.remove(statusEntry.getName());
            if (pendingStatus != null) {
                this.setStatus(statusEntry, pendingStatus.kind, pendingStatus.text);
            } else if (statusEntry.getPath().getKind() == NodeKind.IGNORED) {
                this.setStatus(statusEntry, null, null);
            } else {
                FileStatus action = statusEntry.getStatus();
                // A locally changed entry without a result is marked UNCERTAIN with "?", which
                // WorkingCopyStatus.merge turns into NEEDS_REFRESH. Other entries become
                // UP_TO_DATE with no message.
                if (action == FileStatus.ADDED || action == FileStatus.REMOVED || action == FileStatus.MODIFIED || action == FileStatus.CONFLICT || action == FileStatus.MISSING || action == FileStatus.MERGED || action == FileStatus.UNVERSIONED) {
                    this.setStatus(statusEntry, StatusKind.UNCERTAIN, "?");
                } else {
                    this.setStatus(statusEntry, StatusKind.UP_TO_DATE, null);
                }
            }
        }
    }
    
    /**
     * Returns true when the parent should remove this node: it is remote-only, has no pending
     * statuses, and every child directory was removed too. applyChanges ignores the result for the
     * root.
     */
    private boolean pruneNode(RepoPath node, Revision path) {
        boolean delete = false;
        if (node.getKind() == NodeKind.REMOTE_ONLY) {
            delete = true;
        }
        Map pendingNodes = (Map) this.pending.get(path);
        if (pendingNodes != null) {
            this.applyStatuses(node, pendingNodes);
            if (pendingNodes.isEmpty()) {
                this.pending.remove(path);
            }
            // A directory that received results is kept even if it is remote-only.
            delete = false;
        }
        Iterator it = node.getChildDirs().iterator();
        while (it.hasNext()) {
            RepoPath child = (RepoPath) it.next();
            if (this.pruneNode(child, Revision.child(path, child.getName()))) {
                // Removing through the iterator keeps the iteration valid while the child list
                // changes.
                it.remove();
                this.changed = true;
            } else {
                delete = false;
            }
        }
        return delete;
    }
    
    /**
     * Parents are resolved first, so missing ancestors are created top-down. The children, assumed
     * sorted by NameUtil.compare, are scanned until the first name that sorts after the target. If
     * the target is absent, it is created at that index. For example, with children a and c and
     * target b, b is created at index 1.
     */
    private RepoPath resolveNode(Revision path) {
        if (path.isRoot()) {
            return this.root;
        }
        RepoPath parent = this.resolveNode(path.getParent());
        String entityName = path.getName();
        int index = 0;
        Iterator it = parent.getChildDirs().iterator();
        while (it.hasNext()) {
            RepoPath child = (RepoPath) it.next();
            int order = NameUtil.compare(child.getName(), entityName);
            if (order > 0) {
                break;
            }
            if (order == 0) {
                return child;
            }
            index++;
        }
        this.changed = true;
        return RepoPath.create(parent, entityName, index);
    }
    
    private void setStatus(StatusEntry statusEntry, StatusKind kind, String message) {
        statusEntry.setStatus(kind);
        statusEntry.setMessage(message);
    }
    
    private final Map pending = new HashMap();
    private final RepoPath root;
    private boolean changed;
}
