/*
 * Shows menu actions in a table with window, menu item, accelerator and default columns, and edits
 * the key strokes of the selected rows through one key-stroke field and Assign, Clear and Reset
 * actions. populate fills the model by visiting each source key's menu bar, and applyAccelerators
 * hands each item's current stroke back to its menu bar through createMenuBar. refresh loads the
 * field from the selection and allows assignment only when every selected item sits on a different
 * menu bar. A conflict is another item on the same menu bar (compared by identity) that already
 * holds the same stroke; updateMessage reports such conflicts, and assignAccelerator asks whether
 * to clear them.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

public final class AcceleratorSettingsPanel extends ShortcutEditor implements Page {
    /**
     * Order matters here: the model must exist before the table is created from it, the field
     * before the ShortcutEntry that wraps both, and the three actions and the listener are
     * attached before setActive(true); refresh runs last to load the field from whatever the table
     * has selected.
     */
    public AcceleratorSettingsPanel(DialogHost owner) {
        this.owner = Assert.check(owner);

        // Column renderers in display order, each holding this panel as owner.
        List columns = new ArrayList();
        columns.add(new WindowScope(this, "Window"));
        columns.add(new ActionNameColumn(this, "Menu Item"));
        columns.add(new ShortcutColumn(this, "Accelerator"));
        columns.add(new DefaultShortcutColumn(this, "Default"));
        model = ActionModel.create(columns, true);
        // Also stores the model in the inherited table field; the local ActionTable declared next
        // shadows that field for the rest of the constructor.
        table = model;
        // From here on the name table means this ActionTable, so the selection listener, the F2
        // binding and the row menu all attach to it.
        ActionTable table = ActionTable.create(model);

        acceleratorField = new KeyStrokeField("Accelerator");
        keyStrokeField = acceleratorField;

        table.getSelectionModel()
                .addListSelectionListener(new SelectionListener(this));
        KeyBindings.bind(table, new RefreshActionListener(this),
                KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        ActionMenus.install(table, new ActionRowFactory(this, table));

        messageLabel = new MessageLabel("Default message");
        Components.styleAsHint(messageLabel);
        // Cleared after styling so that no message shows until updateMessage sets one.
        messageLabel.setText(null);

        ShortcutEntry shortcutEntry =
                new ShortcutEntry(model, acceleratorField);

        assignButton = createAssignAction(shortcutEntry);
        clearButton = createClearAction(shortcutEntry);
        resetButton = createResetAction(shortcutEntry);
        shortcutEntry.addListener(new ResetCallback(this, shortcutEntry));

        shortcutEntry.setActive(true);
        // With nothing selected, allUnique returns false, so the field starts empty and not
        // assignable.
        refresh();
    }

    @Override
    public JComponent getComponent() {
        // A new form is built on each call around the same model, field and actions, so every
        // component returned shares one editing state.
        FormBuilder formBuilder = new FormBuilder();
        // Define layout.
        formBuilder.rowSpacing();
        formBuilder.topMargin();
        formBuilder.bottomMargin();
        formBuilder.columnSpacing();
        formBuilder.rowSpacing();
        formBuilder.columnSpacing();
        formBuilder.rowSpacing();
        formBuilder.columnSpacing();
        formBuilder.rowSpacing();
        formBuilder.sectionStart();
        formBuilder.sectionSpacing();
        formBuilder.sectionEnd();
        formBuilder.sectionSpacing();
        formBuilder.sectionEnd();

        formBuilder.addEditorSpan(
                TableScrollPane.createScrollPane(model.table()), 0, 0, 1, 9);
        formBuilder.addEditor(acceleratorField, 2, 0);
        formBuilder.addEditor(ButtonFactory.create(assignButton), 2, 4);
        formBuilder.addEditor(ButtonFactory.create(clearButton), 2, 6);
        formBuilder.addEditor(ButtonFactory.create(resetButton), 2, 8);
        formBuilder.addEditorSpan(messageLabel, 4, 2, 1, 7);
        return formBuilder.build();
    }

    @Override
    public String getTitle() {
        return "Accelerators";
    }

    /**
     * The stroke passed may be null for items that were cleared or never assigned.
     */
    public void applyAccelerators() {
        for (ActionItem actionItem : (List<ActionItem>) model.actions())
            actionItem.getMenuBar().createMenuBar(actionItem.getKey(),
                    actionItem.getKeyStroke());
    }

    /**
     * Each key gets its own menu bar, labeler and properties, but every collector receives the
     * same list, so setActions replaces the model's rows once with items from all keys.
     */
    public void populate(ActionSource actionSource) {
        List<ActionItem> actions = new ArrayList<ActionItem>();
        for (ActionKey actionKey : (List<ActionKey>) actionSource.keys()) {
            MenuBarDefinition menuBar = actionSource.menuBar(actionKey);
            ActionLookup labeler = actionSource.labeler(actionKey);
            Map properties = actionSource.properties(actionKey);
            menuBar.visit(
                    new ActionCollector(this, actionSource, actions, labeler,
                            menuBar, properties));
        }
        model.setActions(actions);
    }

    /**
     * Each create method registers its action with the ShortcutEntry and returns it so
     * getComponent can wrap it in a button.
     */
    private ToolAction createAssignAction(ShortcutEntry shortcutEntry) {
        SimpleAction assignAction =
                new ResetKeyAction(this, shortcutEntry);
        assignAction.setLabel("Assign");
        shortcutEntry.addAction(assignAction);
        return assignAction;
    }

    private ToolAction createClearAction(ShortcutEntry shortcutEntry) {
        RowSelectionAction clearAction =
                new ClearShortcutAction(this, shortcutEntry);
        clearAction.setLabel("Clear");
        shortcutEntry.addAction(clearAction);
        return clearAction;
    }

    private ToolAction createResetAction(ShortcutEntry shortcutEntry) {
        RowSelectionAction clearAction =
                new ResetShortcutAction(this, shortcutEntry);
        clearAction.setLabel("Reset");
        shortcutEntry.addAction(clearAction);
        return clearAction;
    }

    /**
     * An empty field clears the message; otherwise the items the entry currently edits are
     * checked, and describeConflicts returns null when none conflict, which also blanks the label.
     */
    void updateMessage(ShortcutEntry shortcutEntry) {
        KeyStroke stroke = acceleratorField.getStroke();
        if (stroke == null) {
            messageLabel.setText(null);
            return;
        }

        List<ActionItem> duplicates = findConflicts(shortcutEntry.getActions(),
                stroke);
        String message = describeConflicts(duplicates);
        messageLabel.setText(message);
    }

    /**
     * Requires a stroke in the field. If the user clears the others, each conflicting item loses
     * its stroke before the given items receive it; if they keep them, both share it; any other
     * answer returns without changing anything.
     */
    void assignAccelerator(Set<ActionItem> actionItems) {
        KeyStroke stroke = acceleratorField.getStroke();
        Assert.check(stroke);
        List<ActionItem> duplicates = findConflicts(actionItems, stroke);
        if (duplicates.size() > 0) {
            String text = describeConflicts(duplicates);
            int action = Dialogs.confirm(getTitle(),
                    "Other menu items have this accelerator assigned. Should their accelerator be cleared?",
                    text, "Clear Others", "Keep Others", false, owner);
            // 8 clears the conflicting accelerators, 4 keeps them, anything else cancels.
            if (action == 8) {
                for (ActionItem actionItem : duplicates)
                    actionItem.setKeyStroke(null);
            } else if (action != 4) {
                return;
            }
        }
        // Every given item gets the same stroke, and the model is notified once after all changes.
        for (ActionItem actionItem : actionItems)
            actionItem.setKeyStroke(stroke);
        model.notifyChanged();
    }

    /**
     * Yields at most one conflict per given item, namely the first found. Example: a selected item
     * on menu bar M with Ctrl+S conflicts with another item on M holding Ctrl+S, but not with an
     * item on a different bar holding Ctrl+S.
     */
    private List<ActionItem> findConflicts(Set<ActionItem> shortcutEntries,
                                           KeyStroke stroke) {
        List<ActionItem> duplicates = new ArrayList<ActionItem>();
        for (ActionItem actionItem : shortcutEntries) {
            ActionItem duplicate = findDuplicate(stroke, actionItem,
                    model.actions());
            if (duplicate != null)
                duplicates.add(duplicate);
        }
        return duplicates;
    }

    /**
     * Only the first conflict is named. Example: three conflicts give "This accelerator is already
     * used for <first label> and other menu items."
     */
    private String describeConflicts(List<ActionItem> duplicates) {
        if (duplicates.isEmpty())
            return null;
        StringBuilder builder = new StringBuilder();
        builder.append("This accelerator is already used for ");
        builder.append(duplicates.get(0).getLabel());
        if (duplicates.size() > 1)
            builder.append(" and other menu items");
        builder.append(".");
        return builder.toString();
    }

    /**
     * stroke must be non-null, which both callers ensure; items without a stroke never match
     * because equals(null) is false, and the item itself is skipped by identity.
     */
    private ActionItem findDuplicate(KeyStroke stroke, ActionItem item,
                                     Iterable<ActionItem> itemList) {
        for (ActionItem itemToTest : itemList)
            if (itemToTest != item &&
                    itemToTest.getMenuBar() == item.getMenuBar() &&
                    stroke.equals(itemToTest.getKeyStroke()))
                return itemToTest;
        return null;
    }

    /**
     * Returns the first item's stroke if Compare.same reports every other item's stroke equal to
     * it, otherwise null; an empty list also gives null, so null covers both mixed and unassigned
     * selections.
     */
    private KeyStroke commonStroke(List<ActionItem> items) {
        KeyStroke common = null;
        boolean first = true;
        for (ActionItem actionItem : items) {
            if (first) {
                common = actionItem.getKeyStroke();
                first = false;
            } else if (!Compare.same(actionItem.getKeyStroke(), common)) {
                return null;
            }
        }
        return common;
    }

    /**
     * An empty selection counts as not unique, which disables assignment; HashSet.add returning
     * false marks a second item on an already seen menu bar.
     */
    static boolean allUnique(Collection<ActionItem> items) {
        if (items.isEmpty())
            return false;

        Set<Object> menuBars = new HashSet<Object>();
        for (ActionItem actionItem : items)
            if (!menuBars.add(actionItem.getMenuBar()))
                return false;

        return true;
    }

    /**
     * Example: two selected items on different menu bars with the same stroke fill the field with
     * that stroke; two items on one menu bar leave it empty and not assignable.
     */
    final void refresh() {
        List<ActionItem> actionItems = ActionRows.selected(model.table());
        if (allUnique(actionItems)) {
            acceleratorField.setStroke(commonStroke(actionItems));
            acceleratorField.setAssignable(true);
        } else {
            acceleratorField.setStroke((KeyStroke) null);
            acceleratorField.setAssignable(false);
        }
    }

    final ActionModel model;

    /**
     * Also stored in the inherited keyStrokeField by the constructor.
     */
    final KeyStrokeField acceleratorField;
    private final ToolAction assignButton;
    private final ToolAction clearButton;
    private final ToolAction resetButton;
    private final JLabel messageLabel;
    /**
     * Parent for the conflict confirmation dialog.
     */
    private final DialogHost owner;
}
