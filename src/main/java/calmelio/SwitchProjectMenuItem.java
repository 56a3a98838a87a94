/*
 * Action that pops up a project list at the component that triggered it. performAction builds a
 * new menu on each call from the registry's projects, capped by the popup size setting. The menu
 * holds one ProjectMenuItem per project, with the current view's project checked, and it always
 * ends with a separator and the new-window action.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final class SwitchProjectMenuItem extends ToolAction {
    private final ConsolePanel view;
    private final MainFrame window;
    private final ActionRegistry actionRegistry;

    public SwitchProjectMenuItem(ConsolePanel view, MainFrame window,
                                 ActionRegistry actionRegistry) {

        this.view = Assert.notNull(view);
        this.window = Assert.notNull(window);
        this.actionRegistry = Assert.notNull(actionRegistry);

        setName(MenuTexts.getSwitchProjectName());
        setDescription("Switch between projects");
    }

    @Override
    public void performAction() {
        Object source = getActionEvent().getSource();
        // The popup needs a component to anchor to, so triggers from any other source do nothing.
        if (!(source instanceof JComponent)) {
            return;
        }
        JComponent component = (JComponent)source;

        ApplicationContext application = window.getApplication();
        JPopupMenu menu = buildMenu(application.getProjectRegistry().getProjects(), application.getStartupOptions().getUiSettings().getNumberOfProjectsInPopup());
        MenuUtils.showPopup(component, menu);
    }

    private JPopupMenu buildMenu(List projects, int maxMenuLength) {
        JPopupMenu menu = new JPopupMenu();
        Project selectedProject = view.getProject();
        if (projects.size() > 0) {
            Iterator iter = projects.iterator();
            while (iter.hasNext()) {
                Project projectData = (Project)iter.next();
                // The cap is checked before each item. With five projects and a limit of 3, three
                // entries appear, followed by the disabled "More projects skipped" item. A limit
                // of zero or less shows only that item.
                if (maxMenuLength <= 0) {
                    JMenuItem moreItem = createDisabledItem(Labels.translate("More projects skipped"));
                    menu.add(moreItem);
                    break;
                }
                // The current project is matched by identity, not by equals.
                boolean selected = projectData == selectedProject;
                ToolAction menuItem = new ProjectMenuItem(projectData, selected, window);
                MenuUtils.addAction(menu, menuItem);
                maxMenuLength--;
            }
        } else {
            // With no projects, a single disabled placeholder stands in for the list.
            JMenuItem menuItem = createDisabledItem(ProjectTexts.getNoProjectsText());
            menu.add(menuItem);
        }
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
