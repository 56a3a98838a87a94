package calmelio;

import java.util.Collection;
import java.util.Iterator;

/**
 * Action that opens the branch/tag dialog for the selection and queues the resulting jobs.
 */
public final class AddTagAction extends AbstractVcsAction {
    private final Project project;
    private final RevisionFilter revisionFilter;
    private CreateBranchPanel addTagPanelModel;

    public AddTagAction(Project project) {
        this.project = (Project)Preconditions.checkNotNull(project);
        this.revisionFilter = new RevisionFilter();
        this.revisionFilter.allowLocal();
        this.revisionFilter.allowTag();
        this.revisionFilter.allowBranch();
        this.revisionFilter.allowTrunk();
        this.revisionFilter.allowDate();
    }

    @Override
    protected boolean isApplicable(ActionEvent event, Selection selection) {
        // Enabled for revision files whose revision kind passes the filter, or for a selection
        // made only of local files.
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
        // The panel is created once and reused, so the dialog keeps its last choices between
        // invocations.
        if (this.addTagPanelModel == null) {
            this.addTagPanelModel = new CreateBranchPanel(this.project.getParent());
        }

        this.addTagPanelModel.loadFrom(selection, this.project);
        // Returns null when the dialog is cancelled, and performAction then queues nothing.
        if (!Dialogs.showDialog(this.addTagPanelModel, this.project.getParent())) {
            return null;
        } else {
            String tagName = this.addTagPanelModel.getTagName();
            String branchName = this.addTagPanelModel.getBranchName();
            boolean checkout = this.addTagPanelModel.isCheckout();
            JobBatch batch = new JobBatch(this.project.getRepository().getLocation(), this.project.getParent());
            // A branch name means the user chose a source revision, which is only possible with
            // local files; those items are tagged with the given targets. Otherwise every remote
            // item gets a tag request.
            if (branchName != null) {
                this.addTagJobsWithRevision(selection.getLocalItems(), selection, tagName, branchName, batch);
            } else {
                this.addLocalTagJobs(selection.getRemoteItems(), selection, tagName, batch);
            }

            // Checkout jobs are added after the tagging jobs, so they run once the tag exists.
            if (checkout) {
                this.addMoveTagJobs(selection.getRemoteItems(), selection, tagName, batch);
            }

            // A change check is appended only when the project setting and the refresh-after-tag
            // preference are both on.
            if (this.project.getSettings().isEnabled() && this.project.getRepository().getConfig().getPreferences().getRefreshSettings().isRefreshAfterTag()) {
                ChangeChecks.add(selection, this.project, batch);
            }

            Notifications.add(selection.getProjectRoot(), selection.getSelectionName(), this.project.getNotificationSettings(), batch);
            return batch;
        }
    }

    private void addTagJobsWithRevision(Iterable items, Selection selection, String tagName, String branchName, JobBatch batch) {
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            FileItem item = (FileItem)iterator.next();
            Session session = selection.getSessionFor(item);
            // Items from getLocalItems are expected to be non-remote; a remote item fails here.
            Preconditions.checkArgument(!item.isRemote());
            Collection targets = Lists.toCollection(item.getTargets());
            Operation operation = TagOperations.createTagging(item.getFile(), tagName, branchName, targets);
            batch.add(new TagJob(operation, session, this.project.getJobContext()));
        }

    }

    private void addLocalTagJobs(Iterable items, Selection selection, String tagName, JobBatch batch) {
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            FileItem item = (FileItem)iterator.next();
            batch.add(this.createLocalTagJob(tagName, item, selection.getSessionFor(item)));
        }

    }

    private Job createLocalTagJob(String tagName, FileItem item, Session session) {
        // Remote items are addressed by their local file; other items are addressed by their file
        // reference.
        TagRequest request = item.isRemote() ? TagRequest.of(item.getLocalFile((LocalFile)null), tagName) : TagRequest.of(item.getFile(), tagName);
        request.setFlagB(false);
        request.setFlagD(true);
        request.setFlagA(this.addTagPanelModel.isSwitchToBranch());
        return new TagJob(request, session, this.project.getJobContext());
    }

    private void addMoveTagJobs(Iterable items, Selection selection, String tagName, JobBatch batch) {
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            FileItem item = (FileItem)iterator.next();
            batch.add(this.createMoveTagJob(tagName, item, selection.getSessionFor(item)));
        }

    }

    private Job createMoveTagJob(String tagName, FileItem item, Session session) {
        MoveRequest request = item.isRemote() ? MoveRequest.of(item.getLocalFile((LocalFile)null)) : MoveRequest.of(item.getFile());
        request.getOptions().setFlagE(true);
        request.setFlagD(true);
        request.setFlagC(true);
        request.setFlagF(true);
        request.setTagName(tagName);
        return new OptionsTagJob(request, session, this.project.getJobContext());
    }
}
