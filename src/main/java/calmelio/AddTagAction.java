/*
 * Builds and submits the job batch for either Create Branch or Add Tag, chosen once by the
 * constructor flag. performAction calls buildBranchJob or buildTagJob. Each of these fills its
 * lazily created dialog panel from the selection, shows it, and returns null when the dialog is
 * not confirmed, in which case nothing is submitted. On confirmation, the chosen options become
 * per-item TagJob, UntagJob or OptionsTagJob entries in one JobBatch, followed by optional change
 * checks and a notification entry. The panels are kept between invocations, so their widgets keep
 * their state from one showing to the next.
 */
package calmelio;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class AddTagAction extends AbstractVcsAction {
    /** True for "Create Branch", false for "Add Tag". */
    private final boolean branch;
    /**
     * Accepts local, tag, branch, trunk and date revisions but not remote ones, and isApplicable
     * uses it to check the selected local items.
     */
    private final RevisionFilter revisionFilter;
    /**
     * Created on first use and then reused, so each dialog keeps the inputs from its last showing.
     */
    private CreateBranchPanel branchPanel;
    private AddTagPanel tagPanel;

    public AddTagAction(ActionContext context, boolean branch) {
        super(context);
        this.branch = branch;
        this.revisionFilter = new RevisionFilter();
        this.revisionFilter.allowLocal();
        this.revisionFilter.allowTag();
        this.revisionFilter.allowBranch();
        this.revisionFilter.allowTrunk();
        this.revisionFilter.allowDate();
    }

    @Override
    protected boolean isApplicable(ActionEvent event, Selection selection) {
        // A null selection never enables the action; with local files, the selection must be a
        // local selection and its local items must pass the revision filter.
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
        // A null batch means the dialog was cancelled.
        JobBatch job = this.branch ? this.buildBranchJob(selection) : this.buildTagJob(selection);
        if (job != null) {
            this.submit(job);
        }

    }

    private JobBatch buildBranchJob(Selection selection) {
        if (this.branchPanel == null) {
            this.branchPanel = new CreateBranchPanel(this.getOwner());
        }

        // loadFrom runs before every showing so the panel matches the current selection, for
        // example which revision sources are enabled.
        this.branchPanel.loadFrom(selection, this.getProject());
        if (!Dialogs.showDialog(this.branchPanel, this.getOwner())) {
            return null;
        } else {
            String tagName = this.branchPanel.getTagName();
            String revisionTagName = this.branchPanel.getRevisionTagName();
            boolean checkout = this.branchPanel.isCheckout();
            // The batch title is the action label, a space and the branch name.
            JobBatch batch = new JobBatch(selection.getProjectRoot(), this.getWindow(), TagStrings.getCreateBranchLabel() + " " + tagName);
            // A revision tag means the user chose a source revision, which is only possible with
            // local files; those items are tagged with the given targets. Otherwise every remote
            // item gets a tag request.
            if (revisionTagName != null) {
                // Each item gets an RtagRequest with the branch flag set and the chosen tag as its
                // revision, so the branch is rooted at the revisions that tag names.
                this.addTagJobsWithRevision(selection.getLocalItems(), selection, tagName, revisionTagName, batch);
            } else {
                // Without a source tag, each local file is branched at its own working revisions
                // through a per-file TagRequest.
                this.addLocalTagJobs(selection.getLocalItems(), selection, tagName, batch);
            }

            // Checkout jobs are queued after all branch jobs of the batch, so the switch to the
            // branch comes after its creation.
            if (checkout) {
                this.addCheckoutJobs(selection.getLocalItems(), selection, tagName, batch);
            }

            // Change checks are queued only when the detail view is visible and the
            // refresh-after-tag setting is on.
            if (this.getProject().getViewState().getActionSettings().isDetailVisible() && this.getRefreshSettings().isRefreshAfterTag()) {
                ChangeChecks.add(selection, this.getProject(), batch);
            }

            Notifications.add(selection.getProjectRoot(), selection.getSelectionName(), batch);
            return batch;
        }
    }

    /**
     * Add Tag: every local item is tagged at its local revisions, or at the revisions the trunk,
     * another tag or a date names; with local revisions the tag may be moved, or removed from
     * all other files of the module first.
     */
    private JobBatch buildTagJob(Selection selection) {
        if (this.tagPanel == null) {
            this.tagPanel = new AddTagPanel(this.getOwner());
        }

        this.tagPanel.loadFrom(selection, this.getProject());
        if (!Dialogs.showDialog(this.tagPanel, this.getOwner())) {
            return null;
        }
        String tagName = this.tagPanel.getTagName();
        // local is true when the local-revisions source is chosen; only then do the unmodified
        // check, move and ensure-no-other-tag options apply.
        boolean local = !this.tagPanel.isLocalRevisionsNotSelected();
        JobBatch batch = new JobBatch(selection.getProjectRoot(), this.getWindow(), TagStrings.getAddTagLabel() + " " + tagName);
        // isEnsureNoOtherTag is false while its radio is disabled, which the panel does for the
        // non-local sources and for selections without local files.
        if (local && this.tagPanel.isEnsureNoOtherTag()) {
            // The tag is removed from the whole module first, so only the tagged files keep it.
            RtagRequest clear = new RtagRequest(FileItem.of(selection.getProjectRoot()).getTargets(), tagName);
            // The rtag delete covers the targets of the project root, and its UntagJob is added
            // before any TagJob, so the removal is queued first.
            clear.setDelete(true);
            batch.add(UntagJob.create(clear, batch.getSessionFor(selection.getProjectRoot()), this.getJobContext()));
        }
        // One TagRequest per local item; the revision source is tried in order local, another tag,
        // a date, else HEAD. For example, with the trunk source both getRevisionTagName and
        // getDate return null, so the request gets revision HEAD.
        for (Iterator iterator = selection.getLocalItems().iterator(); iterator.hasNext();) {
            FileItem item = FileItem.of(iterator.next());
            TagRequest request = new TagRequest(Collections.singletonList(item.getFile()), tagName);
            if (local) {
                request.setCheckUnmodified(this.tagPanel.isCheckNotModified());
                request.setMove(this.tagPanel.isMoveTag());
            } else if (this.tagPanel.getRevisionTagName() != null) {
                request.setRevision(this.tagPanel.getRevisionTagName());
            } else if (this.tagPanel.getDate() != null) {
                request.setDate(this.tagPanel.getDate());
            } else {
                request.setRevision("HEAD");
            }
            // Each job runs on the session the batch assigns to its item.
            batch.add(new TagJob(request, batch.getSessionFor(item), this.getJobContext()));
        }
        if (this.getProject().getViewState().getActionSettings().isDetailVisible() && this.getRefreshSettings().isRefreshAfterTag()) {
            ChangeChecks.add(selection, this.getProject(), batch);
        }
        Notifications.add(selection.getProjectRoot(), selection.getSelectionName(), batch);
        return batch;
    }

    /**
     * Every item must be local, since the precondition throws for a remote item; each gets its own
     * RtagRequest over its targets, with the branch flag and the source tag as revision.
     */
    private void addTagJobsWithRevision(Iterable items, Selection selection, String tagName, String revisionTagName, JobBatch batch) {
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            FileItem item = FileItem.of(iterator.next());
            Session session = batch.getSessionFor(item);
            Preconditions.checkArgument(!item.isRemote());
            Collection targets = item.getTargets();
            RtagRequest operation = new RtagRequest(targets, tagName);
            operation.setBranch(true);
            operation.setRevision(revisionTagName);
            batch.add(new TagJob(operation, session, this.getJobContext()));
        }

    }

    /**
     * Adds one branch-creating tag job per item, each on that item's batch session.
     */
    private void addLocalTagJobs(Iterable items, Selection selection, String tagName, JobBatch batch) {
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            FileItem item = FileItem.of(iterator.next());
            batch.add(this.createLocalTagJob(tagName, item, batch.getSessionFor(item)));
        }

    }

    /**
     * Reads the unmodified-check option from branchPanel, so it may only run after buildBranchJob
     * has created and shown that panel; delete is false and branch true, so the request creates a
     * branch on the single file.
     */
    private Job createLocalTagJob(String tagName, FileItem item, Session session) {
        TagRequest request = new TagRequest(Collections.singletonList(item.getFile()), tagName);
        request.setDelete(false);
        request.setBranch(true);
        request.setCheckUnmodified(this.branchPanel.isCheckNotModified());
        return new TagJob(request, session, this.getJobContext());
    }

    /**
     * Adds one update job per item, each switching that item to the newly named branch.
     */
    private void addCheckoutJobs(Iterable items, Selection selection, String tagName, JobBatch batch) {
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            FileItem item = FileItem.of(iterator.next());
            batch.add(this.createCheckoutJob(tagName, item, batch.getSessionFor(item)));
        }

    }

    private Job createCheckoutJob(String tagName, FileItem item, Session session) {
        // "update -d -P -r TAG": the working copy gets the branch as sticky tag.
        UpdateCommand request = UpdateCommand.create(Collections.singletonList(item.getFile()), true);
        request.setRevision(tagName);
        return new OptionsTagJob(request, session, this.getJobContext());
    }
}
