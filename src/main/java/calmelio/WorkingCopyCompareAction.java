/*
 * Compares one selected file with a repository revision. It builds one CompareModePanel in its
 * constructor and keeps it for every run, so the radio choice from the last run is still set next
 * time. performAction hands the selection's revision file to a WorkingCopyCompareRunner, which
 * shows that panel.
 */
package calmelio;

public final class WorkingCopyCompareAction extends ActionBase {
  private final ActionContext context;
  final CompareModePanel panel;
  private final ActionFilter filter;

  public WorkingCopyCompareAction( ActionContext context ) {
    this.context = Preconditions.checkNotNull( context );
    this.panel = new CompareModePanel( context.getDialogHost() );
    this.panel.initComponents();
    this.filter = new ActionFilter();
    this.filter.allowUnchanged();
    this.filter.requireFile();
    this.filter.requireSingle();
    this.filter.allowModified();
  }

  @Override
  protected boolean isEnabledFor( ActionEvent event, SelectionState state ) {
    if ( state == null ) {
      return false;
    }
    // A selection without a revision file disables the action before the filter is asked.
    if(state.getRevisionFile() == null) {
      return false;
    }
    return this.filter.accepts( state.getKind() );
  }

  @Override
  protected void performAction( ActionEvent event, SelectionState state ) {
    new WorkingCopyCompareRunner(this, context, state).compare(state.getRevisionFile());
  }
}
