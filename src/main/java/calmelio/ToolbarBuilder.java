/*
 * Settings page for editing a toolbar with a ToolbarGroup. populate offers every action from the
 * source as an available entry and sets the current toolbar to the entries collected from an
 * existing MenuStructure; addTo writes the edited list back into a menu as actions and separators.
 * Entries carry an action, icon and text taken from the source, and getComponent adds an Add
 * Separator action to the editor.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

public final class ToolbarBuilder implements Page {
    public ToolbarBuilder(ToolbarSource source, Icon icon) {
        this.source = Assert.check(source);
        toolbar = new ToolbarGroup(this, true, icon, new SeparatorIcon(this,
                icon));
    }

    @Override
    public String getTitle() {
        return "Toolbar";
    }

    @Override
    public JComponent getComponent() {
        List actions = new ArrayList(2);
        actions.add(createSeparatorAction());
        actions.add(null);
        return toolbar.build(actions, Collections.EMPTY_LIST,
                PanelContext.defaults(), null);
    }

    public void populate(MenuStructure menu) {
        List allItems = new ArrayList();
        for (Iterator iter = source.actions(true).iterator(); iter.hasNext();) {
            ActionKey action = (ActionKey) iter.next();
            allItems.add(toEntry(action));
        }
        List menuItems = new ArrayList();
        menu.visit(new ToolbarCollector(this, menuItems));
        toolbar.setItems(menuItems, allItems);
    }

    public void addTo(MenuStructure menu) {
        // The menu is cleared first so that it ends up holding exactly the toolbar's items, in
        // their order.
        menu.clear();
        for (Iterator it = toolbar.items().iterator(); it.hasNext();) {
            ToolbarEntry entry = (ToolbarEntry) it.next();
            if (entry.isSeparator())
                menu.addSeparator();
            else
                menu.addAction(entry.action);
        }
    }

    private RowSelectionAction createSeparatorAction() {
        SelectionModel selection = toolbar.selection();
        ToolbarLayout layout = toolbar.layout();
        RowSelectionAction action = new SeparatorAction(this, selection,
                layout);
        action.setLabel("Add Separator");
        // Registered with the group's selection model so the action can follow the selected rows.
        selection.addAction(action);
        return action;
    }

    final ToolbarEntry createBlankEntry() {
        // An entry with no action, icon or text.
        return new ToolbarEntry(null, null, null);
    }

    ToolbarEntry toEntry(ActionKey action) {
        // Icon and text both come from the source, so an entry shows whatever the source reports
        // for that action.
        Icon icon = source.iconFor(action);
        String text = source.textFor(action);
        return new ToolbarEntry(action, icon, text);
    }

    private final ToolbarSource source;
    private final GroupEditor toolbar;
};
