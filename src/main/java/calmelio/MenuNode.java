/*
 * Menu tree item that wraps a MenuStructure as a submenu. Its name is the menu's own name whatever
 * labeler is passed, visitors receive visitMenu, and settings store it under "subMenu"; the
 * no-argument constructor leaves menu null until read fills it.
 */
package calmelio;

final class MenuNode implements MenuItem {
    public MenuNode() {
    }

    public MenuNode(MenuStructure menu) {
        this.menu = menu;
    }

    @Override
    public String getName(Labeler labeler) {
        return menu.getName();
    }

    @Override
    public void accept(MenuVisitor visitor) {
        visitor.visitMenu(menu);
    }

    @Override
    public String toString() {
        return "menu " + menu.getName();
    }

    public MenuStructure getMenu() {
        return menu;
    }

    @Override
    public void write(SettingsWriter writer) throws SettingsException {
        writer.writeObject("subMenu", menu);
    }

    @Override
    public void read(SettingsReader reader) throws SettingsException {
        menu = (MenuStructure) reader.readObject("subMenu", (Persistable) null);
        // A missing entry is rejected so that a node read from settings is never left without a
        // menu.
        if (menu == null)
            throw new SettingsException("subMenu expected");
    }

    private MenuStructure menu;
}
