package calmelio;

/**
 * Table column showing the name of the action each row belongs to.
 */
class WindowScope extends ComparisonDelegate<ActionItem> {
    WindowScope(AcceleratorSettingsPanel owner, String title) {
        super(title);
        this.owner = owner;
    }

    @Override
    protected String getText(ActionItem item) {
        return item.getAction().getName();
    }

    final AcceleratorSettingsPanel owner;
}
