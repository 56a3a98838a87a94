/*
 * Group editor for toolbar entries that renders its rows with GroupItem and keeps the default and
 * separator icons for that renderer; separators are filtered out of any items added through
 * addFiltered.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.Icon;

class ToolbarGroup extends GroupEditor {
    ToolbarGroup(ToolbarBuilder owner, boolean selectionAllowed, Icon icon,
            Icon separatorIcon) {
        super(selectionAllowed);
        this.owner = owner;
        this.icon = icon;
        this.separatorIcon = separatorIcon;
    }

    @Override
    protected ComparingRenderer createItem(String labelPrefix) {
        return new GroupItem(this, labelPrefix);
    }

    /**
     * Works on a copy, so the caller's collection is not changed; when the items are empty or all
     * separators, the superclass is not called at all.
     */
    @Override
    protected void addFiltered(Collection items) {
        // Separators are dropped before adding.
        Collection itemsNoSeparators = new ArrayList(items);
        for (Iterator iter = itemsNoSeparators.iterator(); iter.hasNext();)
            if (((ToolbarEntry) iter.next()).isSeparator())
                iter.remove();
        if (itemsNoSeparators.size() > 0)
            super.addFiltered(itemsNoSeparators);
    }

    final ToolbarBuilder owner;
    final Icon icon;
    final Icon separatorIcon;
}
