/*
 * Compares two selected versioned files with each other. isEnabledFor accepts only a file
 * selection of exactly two items that passes the versioned filter. performAction sorts the pair
 * with ChangeOrder and finds a compare support for each file; it shows a warning instead when
 * either file has none or when the two differ. Otherwise both sides share one RemoteSource and run
 * through CompareRunner.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Compares two specified revisions
 * against each other.
 */
public final class TwoRevisionCompareAction extends ActionBase {
  private final ActionFilter filter = new ActionFilter();

  public TwoRevisionCompareAction() {
    this.filter.allowVersioned();
  }

  @Override
  protected boolean isEnabledFor( ActionEvent event, SelectionState state ) {
    if ( state == null ) {
      return false;
    }
    if (state.isFileSelection() && state.getItems().size() == 2) {
      return this.filter.accepts( state.getKind() );
    }
    return false;
  }

  @Override
  protected void performAction( ActionEvent event, SelectionState state ) {
    ActionContext context = event.getContext();
    List list = new ArrayList( state.getItems() );
    // Sorting fixes which file becomes the first side, whatever order the files were selected in.
    Collections.sort(list, new ChangeOrder(this));
    // Throws if the list does not hold exactly two items.
    Preconditions.checkState( list.size() == 2 );
    FileEntry first = ( FileEntry )list.get( 0 );
    FileEntry second = ( FileEntry )list.get( 1 );
    ComparatorSupportRegistry registry = ComparatorSupportRegistry.getDefault();
    CompareSupport support = registry.find( first );
    if ( support == null ) {
      Confirmations.warn( OptionTexts.title(), OptionTexts.message( first ), OptionTexts.hint(), context.getDialogHost() );
      return;
    }
    CompareSupport secondSupport = registry.find( second );
    if ( secondSupport == null ) {
      Confirmations.warn( OptionTexts.title(), OptionTexts.message( second ), OptionTexts.hint(), context.getDialogHost() );
      return;
    }
    // The supports are compared by identity, so both files must resolve to the same instance.
    if( support != secondSupport ) {
      Confirmations.warn( OptionTexts.title(), OptionTexts.mismatch(), OptionTexts.hint(), context.getDialogHost() );
    } else {
      RemoteSource remote = new RemoteSource();
      CompareRunner.run(
          new SecondCompare(first, event, remote),
          new SecondCompare( second, event, remote),
          support,
          context);
    }
  }
}
