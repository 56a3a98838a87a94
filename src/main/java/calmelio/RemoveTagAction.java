package calmelio;

import java.util.Iterator;

/**
 * Action that removes a tag or branch tag from the selection, using the remove dialog's choices.
 */
public final class RemoveTagAction extends AbstractVcsAction {
    private final Project project;
    private final RevisionFilter revisionFilter;
    private final RefreshSettings branchFlag;
    private RemoveTagPanel removeTagPanel;

    public RemoveTagAction(Project project) {
        this.project = (Project)Preconditions.checkNotNull(project);
        // The refresh preferences are read once here, so later changes to that preference object's
        // source are not seen through this field.
        this.branchFlag = project.getRepository().getConfig().getPreferences().getRefreshSettings();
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
        } else if (selection.hasRevisionFiles()) {
            return this.revisionFilter.accepts(selection.getRevision());
        } else {
            return selection.hasLocalFiles() ? selection.isLocalSelection() : false;
        }
    }

    @Override
    protected void performAction(ActionEvent event, Selection selection) {
        JobGroup job = this.buildJob(selection);
        if (job != null) {
            this.project.getJobQueue().add(job);
        }

    }

    private JobGroup buildJob(Selection selection) {
        if (this.removeTagPanel == null) {
            this.removeTagPanel = new RemoveTagPanel(this.project.getParent());
        }

        this.removeTagPanel.loadFrom(selection, this.project);
        if (!Dialogs.showDialog(this.removeTagPanel, this.project.getParent())) {
            return null;
        } else {
            String tagName = this.removeTagPanel.getTagName();
            boolean removeBranch = this.removeTagPanel.isRemoveBranch();
            boolean removeTag = this.removeTagPanel.isRemoveTag();
            boolean force = this.removeTagPanel.isForce();
            JobBatch batch = new JobBatch(this.project.getRepository().getLocation(), this.project.getParent());
            FileItem item;
            Session session;
            // "Remove also from files not available locally" works through the local items and
            // their targets; otherwise each remote item gets its own request.
            if (removeTag) {
                Iterator localIterator = selection.getLocalItems().iterator();

                while(localIterator.hasNext()) {
                    item = (FileItem)localIterator.next();
                    session = selection.getSessionFor(item);
                    // A remote item in the local list fails this precondition.
                    Preconditions.checkArgument(!item.isRemote());
                    batch.add(UntagJob.create(item.getFile(), tagName, removeBranch, item.getTargets(), session, this.project.getJobContext()));
                }
            } else {
                Iterator remoteIterator = selection.getRemoteItems().iterator();

                while(remoteIterator.hasNext()) {
                    item = (FileItem)remoteIterator.next();
                    session = selection.getSessionFor(item);
                    batch.add(this.createRemoveJob(item, tagName, force, removeBranch, session, this.project.getJobContext()));
                }
            }

            if (this.project.getSettings().isEnabled() && this.branchFlag.isRefreshAfterTag()) {
                ChangeChecks.add(selection, this.project, batch);
            }

            return batch;
        }
    }

    /**
     * Builds a tag request that removes the tag, with the force and branch flags taken from the
     * dialog.
     */
    private Job createRemoveJob(FileItem item, String tagName, boolean force, boolean removeBranch, Session session, JobContext context) {
        TagRequest request = item.isRemote() ? TagRequest.of(item.getLocalFile((LocalFile)null), tagName) : TagRequest.of(item.getFile(), tagName);
        request.setFlagB(true);
        request.setFlagA(force);
        request.setFlagC(removeBranch);
        return UntagJob.create(request, session, context);
    }
}
