package calmelio;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Compares selected files, or the change summary, against the repository and collects the
 * follow-up results.
 */
public final class RepositoryCompareAction extends ActionBase {
  private final ChangeSet changeSet;
  private final ActionContext context;
  private final ActionFilter filter;
  private final ServiceProvider serviceProvider;
  private CompareOptionsDialog dialog;

  public RepositoryCompareAction( ChangeSet changeSet, ActionContext context, ServiceProvider serviceProvider ) {
    this.changeSet = Preconditions.checkNotNull( changeSet );
    this.context = Preconditions.checkNotNull( context );
    this.serviceProvider = Preconditions.checkNotNull( serviceProvider );
    // The filter accepts changed, conflicting, added, removed or missing single files.
    filter = new ActionFilter();
    filter.allowAdded();
    filter.allowRemoved();
    filter.allowMissing();
    filter.allowConflicts();
    filter.requireFile();
    filter.allowMerged();
    filter.requireSingle();
    filter.allowModified();
  }

  @Override
  protected boolean isEnabledFor( ActionEvent event, SelectionState state ) {
    if ( state == null ) {
      return false;
    }
    ChangeStatus status = state.getStatus();
    // A file selection must pass the filter; otherwise the action needs a summary that has at
    // least one change.
    if( status.isFile() ) {
      if( !state.isFileSelection() ) {
        return false;
      }
      return this.filter.accepts( state.getKind() );
    } else if( state.hasSummary() && status.hasChanges() ) {
      return status.getSummary().getCount() > 0;
    }
    return false;
  }

  @Override
  protected void performAction( ActionEvent event, SelectionState state ) {
    ChangeStatus status = state.getStatus();
    if( status.isFile() ) {
      // Stops when the per-selection check declines the compare.
      if( !CompareDecisions.check( state.getSelectedKind(), state.getItems(), this.context.getDialogHost(), changeSet.getDialogHost() ) ) {
        return;
      }
      // File selections run with the flag true, so the dialog is only validated and never shown
      // for confirmation.
      compare( null, state.getItems(), getDefault(), state );
    } else if( status.hasChanges() ) {
      ChangeSummary summary = status.getSummary();
      Set set = summary.getRevisions();
      // A summary with changes is expected to list at least one revision.
      Preconditions.checkState( set.size() > 0 );
      // When any entry is in conflict, the user must confirm before the compare goes on.
      if( !hasConflict( set ) || Confirmations.confirm( CommitStrings.title(), CommitStrings.cancelMessage(), CommitStrings.cancelHint(), CommitStrings.cancelButton(), false, this.context.getDialogHost() )  ) {
        compare( summary.getText(), set, false, state );
      }
    }
  }

  private boolean hasConflict(Set set) {
    for (FileEntry entry : (Set<FileEntry>)set) {
      if (entry.getKind() == ChangeKind.CONFLICT) {
        return true;
      }
    }
    return false;
  }

  /**
   * Nothing happens for an empty selection or when the dialog is cancelled or fails validation.
   */
  private void compare(String s, Collection collection, boolean z, SelectionState state) {
    List list = SelectionEntry.create(collection, true);
    if (list.isEmpty()) {
      return;
    }
    UiResult result = buildResult(list, s, z, state);
    if (result == null) {
      return;
    }
    context.getUiHandler().addResult(result);
  }

  private UiResult buildResult( Iterable iterable, String s, boolean z, SelectionState state ) {
    // The dialog is created on first use and then reused, so it keeps its state between runs.
    if ( this.dialog == null ) {
      this.dialog = new CompareOptionsDialog( this.context.getDialogHost() );
    }
    CompareFlags flags = CompareDecisions.create( this.serviceProvider, state, this.context );
    // With z true, the dialog is only validated and a failure cancels the run; otherwise the user
    // must confirm it.
    if( z ) {
      this.dialog.setInput( iterable, s, this.context, Collections.emptySet(), flags);
      try {
        this.dialog.validate();
      } catch ( ValidationException ex ) {
        return null;
      }
    } else {
      this.dialog.setInput( iterable, s, this.context, SetUtils.create( iterable ), flags);
      if ( !Confirmations.confirm( this.dialog, this.context.getDialogHost() ) ) {
        return null;
      }
    }
    // The dialog's post-action flag controls both the filtered results and whether rename results
    // are added.
    boolean changed = this.dialog.isPostActionEnabled();
    ResultBuilder builder = new ResultBuilder(context.getServices().getUiState(), context.getDialogHost());
    addRegular(iterable, builder);
    addRenamed(iterable, builder);
    addFiltered(iterable, changed, builder);
    Results.addAll( iterable, this.context.getOptions(), builder );
    if(changed) {
      Renames.add(iterable, context, builder);
    }
    return builder;
  }

  /**
   * Adds a remove result for each entry that has missing items.
   */
  private void addRegular( Iterable iterable, ResultCollector collector ) {
    CompareKey key = this.context.getCompareKey();
    CompareTools tools = this.context.getProject().getWorkingCopy().getTools();
    DialogHost host = this.context.getDialogHost();
    for( SelectionEntry entry : (Iterable<SelectionEntry>)iterable ) {
      Collection collection = entry.getItems( new LocalChangeFilter(this) );
      if(!collection.isEmpty()) {
        RemoveCommand command = new RemoveCommand( collection );
        CompareSession session = CompareSession.create( entry.getItem(), key, host, tools, this.context );
        collector.addResult( new RemoveResult( command, session, key ) );
      }
    }
  }

  private void addRenamed(Iterable iterable, ResultCollector collector) {
    StartupOptions options = context.getServices().getStartupOptions();
    ItemCollector.collect(
        ItemFilter.filter(iterable, new StartupMapper(options), new RemoteChangeFilter(this), context),
        context.getCompareKey(),
        collector);
  }

  /**
   * Adds results for the items that are neither in conflict nor unchanged.
   */
  private void addFiltered(Iterable iterable, boolean z, ResultCollector collector) {
    CompareDecisions.addFiltered(iterable, new VisibleChangeFilter(this), dialog, context, z, collector);
  }
}
