package calmelio;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * Menu item binder that also keeps the item's icon in step with the action.
 */
public final class IconMenuItemBinder extends MenuItemBinder {

	IconMenuItemBinder(final JMenuItem jmenuitem) {
		super(jmenuitem);
	}

	@Override
	public void bindAction(AbstractAction abstractaction) {
		super.bindAction(abstractaction);
		// Applies the current small icon at bind time, since no change event will arrive for it.
		onPropertyChanged("SmallIcon", null, ActionProperties.smallIcon(abstractaction));
	}

	@Override
	protected void onPropertyChanged(String key, Object oldvalue, Object newvalue) {
		JMenuItem jmenuitem = getMenuItem();
		// SmallIcon is handled here; every other property goes to the base binder.
		if (key.equals("SmallIcon"))
			jmenuitem.setIcon((Icon)newvalue);
		else
			super.onPropertyChanged(key, oldvalue, newvalue);
	}

}
