/*
 * Toggle whose selected state follows a FocusGroupManager: it is selected when the manager reports
 * its own focus group as the changed or active one. create builds the group, registers it,
 * subscribes the toggle and sets the initial selection, in that order. activate asks the manager
 * to move focus into the group.
 */
package calmelio;

import java.util.Set;

import javax.swing.JComponent;

public class FocusGroupToggle extends AbstractToggle implements FocusGroupListener {

    private final FocusGroup group;
    private final FocusGroupManager manager;

    public static FocusGroupToggle create(String name,
                                          JComponent largeComponent,
                                          JComponent smallComponent,
                                          Set propertyComponents,
                                          Set focusComponents,
                                          LayoutSpec layout,
                                          String groupName,
                                          FocusGroupManager manager) {
        FocusGroup group = new FocusGroup(groupName, propertyComponents, focusComponents);
        FocusGroupToggle comp = new FocusGroupToggle(name, largeComponent, smallComponent, layout, group, manager);
        // Registration must come before the selection check, because only a registered group can
        // become the manager's active group. The first group ever registered is active at once, so
        // its toggle starts selected.
        manager.registerGroup(group);
        manager.addListener(comp);
        comp.setSelected(manager.getActiveGroup() == group);
        return comp;
    }

    private FocusGroupToggle(String name,
                             JComponent largeComponent,
                             JComponent smallComponent,
                             LayoutSpec layout,
                             FocusGroup group,
                             FocusGroupManager manager) {
        super(name, largeComponent, smallComponent, layout);
        this.group = group;
        this.manager = manager;
    }

    @Override
    public void onGroupChanged(FocusGroup nextGroup) {
        setSelected(nextGroup == group);
    }

    public boolean isActive() {
        return manager.getActiveGroup() == group;
    }

    public void activate() {
        manager.activateGroup(group);
    }

}
