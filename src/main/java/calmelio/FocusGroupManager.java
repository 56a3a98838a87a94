/*
 * Tracks which focus group is active by listening to focus events on each group's focus components
 * and to property changes on its property components. registerGroup attaches these listeners and
 * maps each focus component to its group; the first registered group becomes active. Focus events
 * switch the active group and notify listeners, passing null when the new group has no enabled
 * focus component. When an enabled change arrives for the active group, the group takes focus if
 * none of its components holds it, and listeners are notified.
 */
package calmelio;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FocusGroupManager implements FocusListener, PropertyChangeListener {

    private static final AppLogger log = AppLoggers.getLogger("q.multicomponent.focus");

    /**
     * Raw collections: listeners holds FocusGroupListener objects, and groupByComponent maps each
     * focus component to its FocusGroup.
     */
    private final List listeners = new ArrayList();
    private final Map groupByComponent = new HashMap();
    /**
     * The group last chosen by focus, activation or registration. It may have no enabled
     * components, and getActiveGroup then returns null instead.
     */
    private FocusGroup activeGroup;

    @Override
    public void focusGained(FocusEvent evt) {
        Component component = evt.getComponent();
        FocusHelper.warmUp();
        FocusGroup nextGroup = (FocusGroup) groupByComponent.get(component);
        // prevGroup is used only for the debug message. A null opposite component, or one outside
        // every group, gives null.
        FocusGroup prevGroup = (FocusGroup) groupByComponent.get(evt.getOppositeComponent());
        if (log.isDebugEnabled()) {
            log.debug("Component " + nextGroup + " gained focus from " + prevGroup);
        }
        updateActiveGroup(nextGroup);
    }

    @Override
    public void focusLost(FocusEvent evt) {
        FocusGroup currentGroup = (FocusGroup) groupByComponent.get(evt.getComponent());
        FocusGroup nextGroup = (FocusGroup) groupByComponent.get(evt.getOppositeComponent());
        // A temporary loss, such as focus moving to another window, leaves the active group
        // unchanged.
        if (evt.isTemporary()) {
            return;
        }
        if (log.isDebugEnabled()) {
            log.debug("Component " + currentGroup + " lost focus to " + nextGroup);
        }
        updateActiveGroup(currentGroup);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only focus components are in groupByComponent, so the property component is looked up
        // in the active group.
        FocusGroup group = activeGroup != null && activeGroup.getPropertyComponents().contains(evt.getSource())
                ? activeGroup : null;
        if (group == null) {
            return;
        }
        if (activeGroup == group) {
            String propName = evt.getPropertyName();
            // Only the enabled property is handled. Its new value counts as enabled only when it
            // equals Boolean.TRUE, so a null value means disabled.
            if (propName.equals("enabled")) {
                boolean enabled = EqualsUtil.equal(evt.getNewValue(), Boolean.TRUE);
                // Focus moves only when no enabled focus component of the group already owns it,
                // so a field that keeps focus is not disturbed.
                if (enabled && !hasFocusedComponent(group)) {
                    activateGroup(group);
                }
                fireGroupChanged(enabled ? group : null);
            }
        }
    }

    public FocusGroup getActiveGroup() {
        if (activeGroup == null) {
            return null;
        }
        if (hasEnabledComponent(activeGroup)) {
            return activeGroup;
        }
        return null;
    }

    public void activateGroup(FocusGroup nextGroup) {
        // The group becomes active before any focus request. Focus goes to the first enabled
        // property component in iteration order; if none is enabled, no request is made, but the
        // group stays active.
        this.activeGroup = nextGroup;
        Iterator iter = nextGroup.getPropertyComponents().iterator();
        while (iter.hasNext()) {
            Component component = (Component) iter.next();
            if (component.isEnabled()) {
                component.requestFocusInWindow();
                return;
            }
        }
    }

    public void registerGroup(FocusGroup group) {
        // The duplicate check uses the map values, so it rejects a repeated registration only once
        // the group has at least one focus component.
        Checks.checkArgument(!groupByComponent.containsValue(group));
        Iterator iter;
        iter = group.getPropertyComponents().iterator();
        while (iter.hasNext()) {
            Component component = (Component) iter.next();
            component.addPropertyChangeListener(this);
        }
        iter = group.getFocusComponents().iterator();
        while (iter.hasNext()) {
            Component component = (Component) iter.next();
            groupByComponent.put(component, group);
            component.addFocusListener(this);
        }
        // Only the first registered group becomes active by default; later registrations leave the
        // active group unchanged.
        if (activeGroup == null) {
            activeGroup = group;
        }
    }

    public void addListener(FocusGroupListener listener) {
        listeners.add(listener);
    }

    private void updateActiveGroup(FocusGroup nextGroup) {
        // Re-selecting the current group returns without notifying, so listeners see each change
        // once.
        if (activeGroup == nextGroup) {
            return;
        }
        this.activeGroup = nextGroup;

        // notify listeners
        fireGroupChanged(nextGroup != null && hasEnabledComponent(nextGroup) ? nextGroup : null);
    }

    /**
     * Listeners are called in the order they were added, with either the group or null.
     */
    private void fireGroupChanged(FocusGroup nextGroup) {
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            FocusGroupListener listener = (FocusGroupListener) iter.next();
            listener.onGroupChanged(nextGroup);
        }
    }

    /**
     * Returns true as soon as one focus component is enabled. A group with no focus components
     * counts as having none enabled.
     */
    private static boolean hasEnabledComponent(FocusGroup group) {
        Iterator iter = group.getFocusComponents().iterator();
        while (iter.hasNext()) {
            Component component = (Component) iter.next();
            if (component.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasFocusedComponent(FocusGroup group) {
        Iterator iter = group.getFocusComponents().iterator();
        while (iter.hasNext()) {
            Component component = (Component) iter.next();
            if (component.isEnabled() && component.isFocusOwner()) {
                return true;
            }
        }
        return false;
    }

}
