/*
 * Schedules a status query over a set of repository paths. The static entry points turn a
 * selection into a FileSet and submit a StatusQueryTask to a scheduler with the arguments 10 and
 * true. The FileSet holds either the selected entries plus their ancestors, or whole resolved
 * roots. When the task runs, it shows a status-query message, runs the FileOperation on the set
 * with true as the first argument, and clears the message afterwards.
 */
package calmelio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class StatusQueryTask implements ProgressTask {
    
    public static void start(Collection fileNodes, FileOperation operation, ProgressScheduler progressScheduler) {
        // At least one node is required, and the first one serves as the base node.
        Assert.isTrue(fileNodes.size() > 0);
        startForNode((RepoPath) CollectionUtil.first(fileNodes), fileNodes, operation, progressScheduler);
    }
    
    public static void startForNode(RepoPath baseNode, Collection statusNodes, FileOperation operation, TaskScheduler taskScheduler) {
        FileSet targets = collectFiles(baseNode, statusNodes);
        schedule(targets, operation, taskScheduler);
    }
    
    public static void startForIterable(Iterable iterable, FileOperation operation, TaskScheduler taskScheduler) {
        FileSet fileSet = collectTargets(iterable);
        schedule(fileSet, operation, taskScheduler);
    }
    
    public static void schedule(FileSet fileSet, FileOperation operation, TaskScheduler taskScheduler) {
        StatusQueryTask statusQueryRunnable = new StatusQueryTask(fileSet, operation);
        taskScheduler.submit(statusQueryRunnable, 10, true);
    }
    
    /**
     * A selection without files adds its resolved base as a root. If there is at least one root,
     * only the roots are used and individually collected nodes are dropped. For example, selection
     * A with no files plus selection B with files x and y produces a set over A's root only.
     */
    private static FileSet collectTargets(Iterable iterable) {
        Set rootNodes = new HashSet();
        Set nodes = new HashSet();
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            CvsSelection cvsSelection = (CvsSelection) iterator.next();
            List entries = cvsSelection.getFiles();
            if (entries.isEmpty()) {
                rootNodes.add(resolveRoot(cvsSelection.getBase()));
            } else {
                collectNodes(entries, nodes);
            }
        }
        if (rootNodes.isEmpty()) {
            return FileSets.of(nodes);
        }
        return FileSets.union(rootNodes);
    }
    
    /**
     * Climbs from remote-only or missing paths to the nearest ancestor of any other kind, or to
     * the topmost path. For example, a missing dir/sub whose parent dir is neither remote-only nor
     * missing resolves to dir.
     */
    private static RepoPath resolveRoot(RepoPath path) {
        NodeKind kind = path.getKind();
        if (kind == NodeKind.REMOTE_ONLY || kind == NodeKind.MISSING) {
            RepoPath parent = path.getParent();
            if (parent != null) {
                return resolveRoot(parent);
            }
        }
        return path;
    }
    
    public static FileSet collectFiles(RepoPath baseNode, Collection selectedNodes) {
        // An empty selection queries the base node alone.
        if (selectedNodes.isEmpty()) {
            return FileSets.single(baseNode);
        }
        Set nodes = new HashSet();
        collectNodes(selectedNodes, nodes);
        return FileSets.of(nodes);
    }
    
    private static void collectNodes(Collection selectedNodes, Collection nodes) {
        Iterator it = selectedNodes.iterator();
        while (it.hasNext()) {
            StatusEntry statusEntry = (StatusEntry) it.next();
            addNodeTree(statusEntry.getPath(), nodes);
        }
    }
    
    /**
     * Adds the node and each ancestor. It stops after the first root, external or module node,
     * which is itself included, or when a parent is null. For example, a path d/e under module m
     * adds e, d and m.
     */
    private static void addNodeTree(RepoPath targetNode, Collection collectedNodes) {
        if (targetNode == null) {
            return;
        }
        collectedNodes.add(targetNode);
        NodeKind nodeKind = targetNode.getKind();
        if (nodeKind == NodeKind.ROOT || nodeKind == NodeKind.EXTERNAL || nodeKind == NodeKind.MODULE) {
            return;
        }
        addNodeTree(targetNode.getParent(), collectedNodes);
    }
    
    private StatusQueryTask(FileSet fileSet, FileOperation fileOperation) {
        Assert.notNull(fileSet);
        Assert.notNull(fileOperation);
        this.fileSet = fileSet;
        this.operation = fileOperation;
    }
    
    @Override
    public void run(ProgressMonitor context, TaskCallback callback) {
        // The message is cleared in finally, so a failing or cancelled operation does not leave it
        // shown.
        context.setMessage(Strings.statusQueryTitle());
        try {
            this.operation.run(true, this.fileSet, context, callback);
        } finally {
            context.setMessage(null);
        }
    }
    
    private final FileSet fileSet;
    private final FileOperation operation;
}
