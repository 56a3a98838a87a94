package calmelio;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Toolbar action that pops up a menu of known projects under the button that fired it.
 */
final class SwitchProjectMenuItem extends ToolAction {
    private final ConsolePanel projectManager;
    private final MainFrame windowState;
    private final ActionRegistry actionRegistry;

    public SwitchProjectMenuItem(ConsolePanel projectManager1, MainFrame windowState1,
                                 ActionRegistry actionRegistry1) {

        projectManager = Assert.notNull(projectManager1);
        windowState = Assert.notNull(windowState1);
        actionRegistry = Assert.notNull(actionRegistry1);

        setName(MenuTexts.getSwitchProjectName());
        setDescription("Switch between projects");
    }

    @Override
    public void performAction() {
        // Only a component source gives the popup an anchor, so other sources do nothing.
        Object source = getActionEvent().getSource();
        if (!(source instanceof JComponent)) {
            return;
        }
        JComponent component = (JComponent)source;

        ApplicationContext settings = windowState.getApplication();
        JPopupMenu menu = buildMenu(settings.getProjectRegistry().getProjects(), settings.getStartupOptions().getUiSettings().getNumberOfProjectsInPopup());
        MenuUtils.showPopup(component, menu);
    }

    /**
     * Lists projects in order until maxMenuLength entries are shown, then adds one disabled "more"
     * line and stops. With a limit of 0 or less, only that line appears.
     */
    private JPopupMenu buildMenu(List projects, int maxMenuLength) {
        JPopupMenu menu = new JPopupMenu();
        Project selectedProject = projectManager.getProject();
        if (projects.size() > 0) {
            Iterator iter = projects.iterator();
            while (iter.hasNext()) {
                Project projectData = (Project)iter.next();
                if (maxMenuLength <= 0) {
                    JMenuItem moreItem = createDisabledItem(Labels.translate("More projects skipped"));
                    menu.add(moreItem);
                    break;
                }
                // Identity comparison, so only the very project object shown in this window counts
                // as selected.
                boolean selected = projectData == selectedProject;
                ToolAction menuItem = new ProjectMenuItem(projectData, selected, windowState);
                MenuUtils.addAction(menu, menuItem);
                maxMenuLength--;
            }
        } else {
            // An empty list still gets a disabled placeholder, so the menu is never bare above the
            // separator.
            JMenuItem menuItem = createDisabledItem(ProjectTexts.getNoProjectsText());
            menu.add(menuItem);
        }
        // The new-window entry is always appended, whatever the project count.
        menu.addSeparator();
        MenuUtils.addAction(menu, actionRegistry.getAction(ActionIds.NEW_WINDOW));
        return menu;
    }

    private static JMenuItem createDisabledItem(String s) {
        JMenuItem menuItem = new JMenuItem(s);
        menuItem.setEnabled(false);
        return menuItem;
    }
}
