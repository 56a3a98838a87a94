package calmelio;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Action controller that delegates user requests to the show
 * history dialog.
 */
public final class ShowHistoryAction extends ContextAction implements BusyAware {

   /** The controller for all actions. */
   private final ActionContext controller;
   /** The filter to use. */
   private final ActionFilter filter;
   /** The history options of this window, kept while it is open. */
   private final DateRangeOptions options = new DateRangeOptions();
   /** The dialog we will use. */
   private HistoryFilterPanel dialog;
   /** True while an operation was started. */
   private boolean busy;

   /**
    * Create a new instance.
    *
    * @param controller the controller for all actions
    * @param busyTrigger the busy trigger
    */
   public ShowHistoryAction(ActionContext controller, Registrar busyTrigger) {
      // Registering with the trigger lets it call setBusy, which disables this action while an
      // operation is running.
      Assert.notNull(busyTrigger);
      this.controller = Assert.notNull(controller);

      busyTrigger.register(this);

      // The filter only decides file selections in isEnabledFor; repository selections only need
      // the event to report itself available.
      filter = new ActionFilter();
      filter.requireFile();
      filter.allowVersioned();
   }

   @Override
   protected boolean isEnabledFor(ActionState state, ActionEvent openEvent) {
      if (openEvent == null) {
         return false;
      }
      // While busy the action stays disabled; setBusy refreshes the enabled state whenever this
      // flag flips.
      if (this.busy) {
         return false;
      }
      if (openEvent.isFileSelection()) {
         return this.filter.accepts(SelectionState.of(openEvent));
      }
      if (openEvent.isRepositorySelection()) {
         return openEvent.getPath() != null;
      }
      return false;
   }

   @Override
   public void setBusy(boolean v) {
      // Skip the refresh when the state does not actually change.
      if (this.busy == v) {
         return;
      }
      this.busy = v;
      refresh();
   }

   @Override
   protected void perform(ActionState state, ActionEvent openEvent) {
      // The dialog is built once and reused, so loadFrom must reset its state on every opening.
      if (this.dialog == null) {
         this.dialog = new HistoryFilterPanel(this.controller.getDialogHost());
      }

      // Init the dialog with the current values.
      DateRangeOptions options = this.options;
      this.dialog.loadFrom(openEvent, options, this.controller);

      // On cancel the options stay untouched; storeTo runs only after confirmation.
      if (!Dialogs.confirm(this.dialog, this.controller.getDialogHost())) {
         return;
      }
      this.dialog.storeTo(options);

      Date startDate = this.dialog.getStartDate();
      Date endDate = this.dialog.getEndDate(); // Can be null!
      String startTag = this.dialog.getStartTag();
      String endTag = this.dialog.getEndTag();

      // Grab the refresh mode.
      RefreshMode refresh = options.getRefresh();

      RepoPath path = openEvent.getPath();
      // History is queried from the parent of the selected path; the filter below narrows the
      // results to the selection.
      RepoPath root = RepoPaths.parentOf(path);

      // Build the filter from the selected entries or, if there are none,
      // from the selected path.
      Collection selection = openEvent.getSelection();
      TransactionPredicate filter;
      // This local filter shadows the field of the same name.
      if (selection.size() > 0) {
         filter = BranchFilter.create(CvsSelection.groupByRoot(selection, true));
      }
      else {
         filter = new RevisionRangeFilter(CvsSelection.createSelections(path, true, true, true));
      }

      List selections = CvsSelection.createSelections(root, true, true, true);

      ProgressScheduler tasks = this.controller.getWindow().getTaskRunner();
      ChangeSetPolicy policy = ChangeSetPolicy.DEFAULT;

      DirectoryTreeBuilder treeBuilder = new DirectoryTreeBuilder(root);
      HistoryTask task;
      // A null start date means tag mode is selected, in which case getStartTag returns the chosen
      // tag.
      if (startDate != null) {
         task = new HistoryByDateTask(selections, startDate, endDate, filter, treeBuilder, policy,
                                      refresh, this.controller);
      }
      else {
         Assert.notNull((Object) startTag);
         task = new HistoryByTagTask(selections, startTag, endTag, filter, treeBuilder, policy,
                                     refresh, this.controller);
      }
      tasks.submit(task, 0, true);
   }

}
