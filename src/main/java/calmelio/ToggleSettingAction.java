/*
 * Checkable tool action that flips one boolean setting. perform reads the current value from the
 * target and negates it, then updates the check mark. It then has the subclass write the value
 * into the target and settings, and saves the store to its own file.
 */
package calmelio;

abstract class ToggleSettingAction extends ToolAction
{
    private final LogViewSettings settings;
    private final SettingsTarget  target;
    private final SettingsStore   store;

    protected abstract boolean getValue(SettingsTarget target);
    protected abstract void setValue(boolean value, SettingsTarget target, LogViewSettings settings);

    protected ToggleSettingAction(LogViewSettings settings, SettingsTarget target,
        SettingsStore store, boolean value)
    {
        this.settings = Assert.notNull(settings);
        this.target = Assert.notNull(target);
        this.store = Assert.notNull(store);
        setEnabled(true);
        // The initial check state comes from the caller, not from getValue.
        setChecked(value);
    }

    @Override
    public final void perform()
    {
        // Toggles from the target's value rather than the check mark, so the two realign on each
        // use.
        final boolean newValue = !getValue(target);
        setChecked(newValue);
        setValue(newValue, target, settings);
        store.save(store.getFile());
    }
}
