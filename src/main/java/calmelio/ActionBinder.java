/*
 * Walks the items of a menu and adds one toolbar button for each action the resolver can resolve,
 * skipping keys it cannot resolve; separators are passed on to the toolbar.
 */
package calmelio;

class ActionBinder extends MenuVisitor {

	ActionBinder(MenuStructure menu, AppToolBar toolBar, ToolActions actions) {
		super();
		owner = menu;
		target = toolBar;
		resolver = actions;
	}

	@Override
	public void visitSeparator() {
		target.separateNext();
	}

	@Override
	public void visitAction(ActionKey key) {
		ToolAction action = resolver.resolve(key);
		if (action == null) return;
		target.addButton(action);
	}

	final ToolActions resolver;
	final AppToolBar target;
	final MenuStructure owner;

}
