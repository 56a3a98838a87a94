/*
 * Table column that shows the name of each action item's window, under the given title.
 */
package calmelio;

class WindowScope extends ComparingRenderer<ActionItem> {
    WindowScope(AcceleratorSettingsPanel owner, String title) {
        super(title);
        this.owner = owner;
    }

    @Override
    protected String getText(ActionItem item) {
        return item.getWindow().getName();
    }

    final AcceleratorSettingsPanel owner;
}
