package calmelio;

/**
 * Progress toggle for the confirm page; it forwards the busy state and the enabled state of the
 * overview controls.
 */
class ConfirmToggle
    extends ProgressToggle
{
    final ConfirmPage owner;

    // constructor
    ConfirmToggle( final ConfirmPage owner,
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

        // update the enabled state of the overview panel
        this.owner.setControlsEnabled(value);
    }

    @Override
    protected void onRunningChanged( final boolean value )
    {
        // call the base class' implementation
        super.onRunningChanged( value );

        // if this was turned off, notify the wizard
        if ( !value )
            this.owner.wizard.fireChanged();
    }

}
