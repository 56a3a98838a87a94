/*
 * Builds and submits the job batch for Remove Tag. buildJob fills a lazily created RemoveTagPanel
 * from the selection and shows it; a cancelled dialog yields null and nothing is submitted. On
 * confirmation, each local item gets one untag job: an rtag delete over the item's targets when
 * removal from files not locally available is chosen, otherwise a per-file tag delete. Change
 * checks are queued depending on the view and refresh settings.
 */
package calmelio;

import java.util.Collections;
import java.util.Iterator;

public final class RemoveTagAction extends AbstractVcsAction {
    /**
     * Unlike in AddTagAction, remote revisions are accepted as well.
     */
    private final RevisionFilter revisionFilter;
    /**
     * Refresh settings captured once at construction; only isRefreshAfterTag is read from them.
     */
    private final RefreshSettings branchFlag;
    private RemoveTagPanel removeTagPanel;

    public RemoveTagAction(ActionContext context) {
        super(context);
        this.branchFlag = this.getRefreshSettings();
        this.revisionFilter = new RevisionFilter();
        this.revisionFilter.allowLocal();
        this.revisionFilter.allowRemote();
        this.revisionFilter.allowTag();
        this.revisionFilter.allowBranch();
        this.revisionFilter.allowTrunk();
        this.revisionFilter.allowDate();
    }

    @Override
    protected boolean isApplicable(ActionEvent event, Selection selection) {
        if (selection == null) {
            return false;
        } else if (selection.hasLocalFiles()) {
            return selection.isLocalSelection() && this.revisionFilter.accepts(selection.getLocalItems());
        } else {
            return selection.hasLocalFiles() ? selection.isLocalSelection() : false;
        }
    }

    @Override
    protected void performAction(ActionEvent event, Selection selection) {
        JobBatch job = this.buildJob(selection);
        if (job != null) {
            this.submit(job);
        }

    }

    private JobBatch buildJob(Selection selection) {
        if (this.removeTagPanel == null) {
            this.removeTagPanel = new RemoveTagPanel(this.getOwner());
        }

        // The panel is reloaded on every showing so its enabled state matches the selection.
        this.removeTagPanel.loadFrom(selection, this.getProject());
        if (!Dialogs.showDialog(this.removeTagPanel, this.getOwner())) {
            return null;
        } else {
            String tagName = this.removeTagPanel.getTagName();
            boolean removeBranch = this.removeTagPanel.isRemoveBranch();
            boolean removeTag = this.removeTagPanel.isRemoveTag();
            boolean force = this.removeTagPanel.isForce();
            JobBatch batch = new JobBatch(selection.getProjectRoot(), this.getWindow(), TagStrings.getRemoveTagLabel() + " " + tagName);
            FileItem item;
            Session session;
            // A repository-side delete over each item's targets, with removeBranch passed through;
            // the precondition throws for a remote item.
            if (removeTag) {
                Iterator localIterator = selection.getLocalItems().iterator();

                while(localIterator.hasNext()) {
                    item = FileItem.of(localIterator.next());
                    session = batch.getSessionFor(item);
                    Preconditions.checkArgument(!item.isRemote());
                    batch.add(UntagJob.create(item.getFile(), tagName, removeBranch, item.getTargets(), session, this.getJobContext()));
                }
            } else {
                // Otherwise each local file gets a working-copy tag delete, with force as the
                // unmodified check; an empty local item list adds no jobs in either branch.
                Iterator remoteIterator = selection.getLocalItems().iterator();

                while(remoteIterator.hasNext()) {
                    item = FileItem.of(remoteIterator.next());
                    session = batch.getSessionFor(item);
                    batch.add(this.createRemoveJob(item, tagName, force, removeBranch, session, this.getJobContext()));
                }
            }

            // Unlike Add Tag and Create Branch, no notification entry is added.
            if (this.getProject().getViewState().getActionSettings().isDetailVisible() && this.branchFlag.isRefreshAfterTag()) {
                ChangeChecks.add(selection, this.getProject(), batch);
            }

            return batch;
        }
    }

    /**
     * Sets delete, takes the unmodified check from force and branch-tag deletion from
     * removeBranch, and wraps the request in an UntagJob.
     */
    private Job createRemoveJob(FileItem item, String tagName, boolean force, boolean removeBranch, Session session, LineListener context) {
        TagRequest request = new TagRequest(Collections.singletonList(item.getFile()), tagName);
        request.setDelete(true);
        request.setCheckUnmodified(force);
        request.setDeleteBranch(removeBranch);
        return UntagJob.create(request, session, context);
    }
}
