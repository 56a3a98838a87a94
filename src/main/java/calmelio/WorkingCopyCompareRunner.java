/*
 * Confirm step of FileCompareTask for WorkingCopyCompareAction. It prepares and shows the owner's
 * panel, and on confirmation writes the chosen mode into the CompareEntry.
 */
package calmelio;

class WorkingCopyCompareRunner extends FileCompareTask {
  final SelectionState selection;
  final WorkingCopyCompareAction owner;

  WorkingCopyCompareRunner(WorkingCopyCompareAction action, ActionContext context, SelectionState state) {
    super(context);
    this.owner = action;
    this.selection = state;
  }

  @Override
  protected boolean confirm( CompareEntry entry, FileEntry file, DialogHost host, ActionContext context ) {
    // performCheck must run first, because it sets the default choice and the tag list for this
    // file.
    owner.panel.performCheck( selection, file, context );
    if( !Confirmations.confirm( owner.panel, host ) ) {
      // Cancelling returns false, so FileCompareTask deletes its temporary file and starts no
      // comparison.
      return false;
    }
    owner.panel.apply( entry, file );
    return true;
  }
}
