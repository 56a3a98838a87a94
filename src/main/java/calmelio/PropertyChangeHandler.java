/*
 * Base property listener that splits each change event into name, old and new value for
 * onPropertyChanged, and passes any Throwable to Assert.report instead of letting it propagate
 * from propertyChange.
 */
package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class PropertyChangeHandler implements PropertyChangeListener {

	public PropertyChangeHandler(Object target) {
		this.target = target;
	}

	final Object getTarget() {
		return target;
	}

	@Override
	public final void propertyChange(PropertyChangeEvent pc) {
		try {
			onPropertyChanged(pc.getPropertyName(), pc.getOldValue(), pc.getNewValue());
		}
		catch (Throwable t) {
			Assert.report(t);
		}
	}

	protected abstract void onPropertyChanged(String key, Object oldvalue, Object newvalue);

	private final Object target;

}
