/*
 * Renders toolbar entries for a ToolbarGroup using each entry's text and icon, with the group's
 * separator icon for separator entries and the group's own icon as the default; comparison passes
 * straight to compareValues with the same prefix flag.
 */
package calmelio;

import javax.swing.Icon;

class GroupItem extends ComparingRenderer<ToolbarEntry> {
    GroupItem(ToolbarGroup owner, String labelPrefix) {
        super(labelPrefix);
        this.owner = owner;
    }

    @Override
    protected String getText(ToolbarEntry item) {
        return item.text;
    }

    @Override
    protected Icon getIcon(ToolbarEntry item) {
        return item.isSeparator() ? owner.separatorIcon : item.icon;
    }

    @Override
    public int compare(ToolbarEntry item1, ToolbarEntry item2,
            boolean withoutPrefix) {
        return compareValues(item1, item2, withoutPrefix);
    }

    @Override
    protected Icon getDefaultIcon() {
        return owner.icon;
    }

    final ToolbarGroup owner;
}
