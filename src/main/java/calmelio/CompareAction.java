/*
 * Builds compare results for one selected file and hands them to the UI. isEnabledFor gates the
 * action on a file selection that passes the filter. performAction fills one ResultBuilder, first
 * through addCompareResults and then through Results.addAll, and only then passes the filled
 * builder to the UI handler. addCompareResults creates and prepares a CompareSession for each
 * entry, and all the sessions share the context's compare key and working-copy tools.
 */
package calmelio;

import java.util.List;

public final class CompareAction extends ActionBase {
  private final ActionContext context;
  private final ActionFilter filter;

  /**
   * A directory entry gets its request builder from its items that pass the filter; any other
   * entry gets it from its revision file. Each builder is made read-only and disabled, then
   * wrapped with its session and the shared key. The iterable is cast without a check, so an
   * element that is not a SelectionEntry throws ClassCastException.
   */
  public static void addCompareResults(Iterable iterable, ChangeKindFilter filter, ActionContext context, ResultCollector collector) {
    CompareKey key = context.getCompareKey();
    CompareTools tools = context.getProject().getWorkingCopy().getTools();
    for( SelectionEntry entry : (Iterable<SelectionEntry>)iterable ) {
      CompareSession session = CompareSession.create( entry.getItem(), key, context.getDialogHost(), tools, context );
      session.prepare();
      CompareRequestBuilder builder = entry.isDirectory() ? CompareRequestBuilder.create( entry.getItems( filter ), true ) : CompareRequestBuilder.create( entry.getRevisionFile(), true );
      builder.setReadOnly( true );
      builder.setFlag( false );
      builder.setEnabled(false);
      collector.addResult( new ResultEntry( builder, session, key ), 25, false );
    }
  }

  public CompareAction( ActionContext context ) {
    this.context = Preconditions.checkNotNull(context);
    // The same filter decides whether the action is enabled and is passed to addCompareResults as
    // the change-kind filter for directory items.
    filter = new ActionFilter();
    filter.requireFile();
    filter.requireSingle();
  }

  @Override
  protected boolean isEnabledFor( ActionEvent event, SelectionState state ) {
    // A missing selection and a selection that is not of files both disable the action before the
    // filter is asked.
    if ( state == null ) {
      return false;
    }
    if( !state.isFileSelection() ) {
      return false;
    }
    return this.filter.accepts( state.getKind() );
  }

  @Override
  protected void performAction( ActionEvent event, SelectionState state ) {
    List list = state.getSelectedItems();
    ResultBuilder builder = new ResultBuilder(context.getServices().getUiState(), context.getDialogHost());
    // Compare results enter the builder before the results from Results.addAll.
    addCompareResults( list, this.filter, context, builder );
    Results.addAll( list, this.context.getOptions(), builder );
    context.getUiHandler().addResult(builder);
  }
}
