/*
 * Menu item binder that also keeps the item's icon in step with the action's SmallIcon property.
 */
package calmelio;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JMenuItem;

public final class IconMenuItemBinder extends MenuItemBinder {

	IconMenuItemBinder(final JMenuItem item) {
		super(item);
	}

	@Override
	public void bindAction(AbstractAction newAction) {
		super.bindAction(newAction);
		// Binding pushes the action's current icon once; later SmallIcon changes arrive here too,
		// and other keys go to the base binder.
		onPropertyChanged("SmallIcon", null, ActionProperties.smallIcon(newAction));
	}

	@Override
	protected void onPropertyChanged(String key, Object oldValue, Object newValue) {
		JMenuItem item = getMenuItem();
		if (key.equals("SmallIcon"))
			item.setIcon((Icon)newValue);
		else
			super.onPropertyChanged(key, oldValue, newValue);
	}

}
