package calmelio;

/**
 * Progress toggle for the source page; it marks the wizard busy and turns the browse controls off
 * while a task runs.
 */
class BrowseToggle
    extends ProgressToggle
{
    final SourceSelectionPage owner;

    BrowseToggle( final SourceSelectionPage owner,
                  final ProgressDisplay source )
    {
        super( source );

        this.owner = owner;
    }

    @Override
    public void onAvailableChanged( final boolean value )
    {
        // pass this on
        this.owner.wizard.setBusy( !value );

        // only if this changes our state do we perform [additional] actions
        if ( this.owner.browseEnabled == value )
            return;

        // so we update our state, and the enabled state of the panel
        this.owner.browseEnabled = value;
        // The method is package-visible so this class can call it.
        this.owner.updateEnabledState();
    }

    @Override
    protected void onRunningChanged( final boolean value )
    {
        // call the parent class' handling code
        super.onRunningChanged( value );

        // if unselected, reload the tree
        if ( !value )
            this.owner.repoTree.reloadTree();
    }
}
