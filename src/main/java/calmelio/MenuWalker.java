/*
 * Base visitor that descends into each submenu by having the menu visit this walker again, so
 * subclasses reach nested actions.
 */
package calmelio;

public abstract class MenuWalker extends MenuVisitor {
    protected MenuWalker() {
    }

    @Override
    public void visitMenu(MenuStructure menu) {
        menu.visit(this);
    }
};
