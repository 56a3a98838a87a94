/*
 * Settings page for editing popup menus, where a combo box picks which menu to edit and a
 * MenuEditor shows it. populateMenus fills the combo with one MenuSection per menu, pairing the
 * user's menu with a freshly built default and the actions allowed there. Selecting an entry fires
 * handle, which passes that section's three values to the editor.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

final class PopupMenuPanel implements EventHandler, Page {

    private final ComboBox popupMenu;
    private final MenuEditor menuBuilder;
    private final ActionSet actionSet;
    private final Condition condition;

    public PopupMenuPanel(MenuBarDefinition menuBar, Labeler labeler, DialogHost dialogHost, ActionSet actions, Condition condition) {
        this.actionSet = actions;
        this.condition = condition;
        this.popupMenu = new ComboBox("Popup Menu");
        this.menuBuilder = new MenuEditor(menuBar, labeler, actions, dialogHost);
        // Registering the panel as the combo's listener routes every selection change to handle.
        this.popupMenu.addListener(this);
    }

    @Override
    public String getTitle() {
        return "Popup Menus";
    }

    @Override
    public JComponent getComponent() {
        PanelContext context = PanelContext.create();
        this.popupMenu.bind(context);
        JComponent editor = this.menuBuilder.render(context);
        context.finish();

        FormBuilder formBuilder = new FormBuilder();
        formBuilder.addColumn();
        formBuilder.addColumnGap();
        formBuilder.addGrowColumn();
        formBuilder.addColumn();
        // Row 0 holds the combo, and growing row 2 gives the editor the remaining height; the
        // editor spans all four columns starting at column 0.
        formBuilder.addRow();
        formBuilder.addRowGap();
        formBuilder.addGrowRow();

        formBuilder.addEditor(this.popupMenu, 0, 0);
        formBuilder.addComponent(editor, 2, 0, 1, 4);
        return formBuilder.build();
    }

    @Override
    public void handle(ChangeSource event) {
        MenuSection section = (MenuSection) this.popupMenu.getSelectedItem();
        // Replacing the items passes through an empty selection.
        if (section == null) return;
        this.menuBuilder.setMenus(section.primaryTags, section.secondaryTags, section.tagSet);
    }

    public void populateMenus(UiSettings settings) {
        // Defaults are rebuilt from the action set on every call, so each section offers the
        // built-in menu alongside the stored one.
        UiSettings defaults = UiSettings.createDefault(this.actionSet);
        List<MenuSection> items = new ArrayList<>();
        items.add(new MenuSection(
                "File Table",
                settings.getFilePopupMenu(),
                defaults.getFilePopupMenu(),
                this.actionSet.getFileActions()
        ));
        items.add(new MenuSection(
                "Directory Tree",
                settings.getDirectoryPopupMenu(),
                defaults.getDirectoryPopupMenu(),
                this.actionSet.getDirectoryActions()
        ));
        // The change-set menu is added only if the condition holds at the time of this call; a
        // later change needs another populateMenus.
        if (this.condition.test()) {
            items.add(new MenuSection(
                    "Change Set Tree",
                    settings.getChangeSetPopupMenu(),
                    defaults.getChangeSetPopupMenu(),
                    this.actionSet.getChangeSetActions()
            ));
        }
        this.popupMenu.setItems(items);
    }
}
