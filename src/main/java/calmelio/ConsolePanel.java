/*
 * Builds and drives the project view: a tree pane and a detail pane side by side above an output
 * pane, held in two split panes. The project field is the shared state; it is null while no
 * project is open, and open requires that. Opening restores the saved layout, then hands the root
 * scan to a ProjectOpenTask on the task runner, which later calls showNode on the event thread to
 * fill the tree. Closing saves the layout back into the project's view state and empties the
 * panes, so another project can be opened.
 */
package calmelio;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

/**
 * The {@link ConsolePanel} contains all panels of the project view.
 */
public final class ConsolePanel implements SelectionSource {

    private final JSplitPane horizontalSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    private final JSplitPane verticalSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    private final MainFrame owner;
    private final ProjectTreeModel treeModel;
    private final ProjectTree treeView;
    private final TreeActions treeActions;
    private final ContentPanel viewer;
    private final OutputPane outputPane;
    private final ViewPane treeComponent;
    private final ViewPane detailComponent;
    private final ViewPane footerComponent;
    private final EditionInfo settings;
    private Project project;

    public ConsolePanel(MainFrame owner, ViewConfig opts, ToolAction toolAction, ActionSet actionSet, EditionInfo settings) {
        // state
        this.owner = Assert.notNull(owner);
        Assert.notNull(toolAction);
        this.settings = (EditionInfo) Assert.notNull(settings);

        // One GeneralSettings instance from the startup options is shared by the tree actions and
        // the output pane.
        final GeneralSettings generalSettings = owner.getApplication().getStartupOptions().getGeneralSettings();

        treeModel = new ProjectTreeModel();
        treeView = new ProjectTree(treeModel);
        treeView.getTree().setShowsRootHandles(true);
        treeActions = new TreeActions(treeView, treeModel, generalSettings);

        // components
        outputPane = new OutputPane(generalSettings);
        viewer = new ContentPanel(treeView, owner);

        // wiring
        new ActionWiring(toolAction, treeActions, treeView, owner, opts.getActions(), viewer, actionSet);
        // The same LayoutSpec and, below, the same FocusGroupManager are passed to the tree,
        // detail and footer panes.
        final LayoutSpec logEditor = new LayoutSpec();

        // set up components
        FocusGroupManager focusGroups = new FocusGroupManager();

        AppToolBar toolBar = AppToolBar.create("tree", false);
        toolBar.add(new SwitchProjectMenuItem(this, owner, opts.getActions()));
        treeComponent = PaneFactory.createTreePane(treeView, logEditor, toolBar.getComponent(), focusGroups);
        final JComponent detailView = DetailViews.create(treeView.getTableModel(), opts);
        // On macOS the detail view gets a one-pixel right border.
        if (Platform.isMac()) {
            detailView.setBorder(new EmptyBorder(0, 0, 0, 1));
        }
        detailComponent = PaneFactory.createDetailPane(treeView, logEditor, detailView, focusGroups);
        footerComponent = outputPane.createComponent(
                logEditor, focusGroups);

        viewer.setPanes(treeComponent, detailComponent);
        treeView.getTree().installExtension(opts.createTreeExtension(treeView));
    }


    @Override
    public Selection getSelection() {
        return treeView.getSelectionModel().getSelection();
    }

    public ProjectTree getTree() {
        return treeView;
    }

    public ContentPanel getContentPanel() {
        return viewer;
    }

    public Project getProject() {
        return project;
    }

    public OutputPane getOutputPane() {
        return outputPane;
    }

    public boolean isTreeSelected() {
        return treeActions.isTreeSelected();
    }

    public boolean isDetailVisible() {
        return treeActions.isDetailVisible();
    }

    public TreeSelection getTreeSelection() {
        return treeView.getSelectionModel();
    }

    public JComponent buildComponent() {
        horizontalSplit.setLeftComponent(treeComponent);
        horizontalSplit.setRightComponent(detailComponent);
        // A resize weight of 0.0 gives all extra width to the detail pane, so the tree keeps its
        // width; the vertical weight of 1.0 gives all extra height to the top half, so the output
        // pane keeps its height.
        horizontalSplit.setResizeWeight(0.0);
        verticalSplit.setTopComponent(horizontalSplit);
        verticalSplit.setBottomComponent(footerComponent);
        verticalSplit.setResizeWeight(1.0);

        if (Platform.isMac()) {
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(verticalSplit, "Center");
            panel.setOpaque(true);
            return panel;
        } else {
            return verticalSplit;
        }
    }

    /**
     * Must run on the event thread with no project open. If the root is missing, an error is shown
     * and the method returns before project is set, so complete never runs and the panel stays
     * closed.
     */
    public void open(Project project, Runnable complete) {
        ThreadCheck.assertEdt();
        Assert.notNull(project);
        Assert.isTrue(this.project == null);

        final RootNode node = project.openRoot();
        if (node.getState() == NodeState.MISSING) {
            Dialogs.showError(
                    "Open Project",
                    "Could not open the project \"" + project.getName() + "\".",
                    "The directory\n" + project.getDirectory() + " does not exist (any more).",
                    owner.getDialogHost());
            return;
        }

        this.project = project;
        owner.updateTitle();

        final ProjectViewState viewSettings = project.getViewState();
        treeActions.restore(viewSettings);
        // Both dividers are restored from the view state; close saves them back into it.
        viewSettings.restoreTreeDivider(horizontalSplit);
        viewSettings.restoreTableDivider(verticalSplit);

        project.attach(owner);
        // Files changed on disk while the project is open show their new state.
        project.getFileMonitor().setListener(event -> ThreadCheck.invokeLater(() -> {
            node.markStale();
            treeView.refresh();
        }));

        final StartupOptions opts = owner.getApplication().getStartupOptions();
        // Details load only while the detail view is visible, and scrolling into them also needs
        // the scroll option from the open options.
        final boolean loadDetails = isDetailVisible();
        final boolean scrollInto = loadDetails && opts.getOpenOptions().getScrollOption().isSelected();
        owner.getTaskRunner().run(new ProjectOpenTask(node, project.getCvsSettings(), loadDetails, scrollInto, owner, complete, this, opts));
    }

    /**
     * Does nothing when no project is open. The layout is saved while project is still set, since
     * the view state comes from it, and the file monitor listener is removed so later disk changes
     * no longer refresh this tree.
     */
    public void close() {
        ThreadCheck.assertEdt();
        if (project == null)
            return;

        final ProjectViewState viewSettings = project.getViewState();
        treeActions.save(viewSettings);
        viewSettings.saveTreeDivider(horizontalSplit);
        viewSettings.saveTableDivider(verticalSplit);
        project.detach(owner);
        project.getFileMonitor().setListener(null);
        ProjectTracker.getInstance().projectClosed(project);
        owner.getApplication().getProjectRegistry().setLastUsedProject(project);

        // Clearing project before updateTitle lets the title show that no project is open, and a
        // showNode still queued from an opening scan then returns early.
        project = null;
        owner.updateTitle();
        treeView.clear();
        outputPane.clearText();
        outputPane.setEnabledState(false);
        viewer.setProject(null);
    }

    public void setAutoscroll(boolean autoscroll) {
        ThreadCheck.assertEdt();
        treeView.setAutoscroll(autoscroll);
    }

    /**
     * Shows the loaded root of the open project in the tree and the content panel.
     */
    void showNode(RootNode node) {
        // Returns without effect when no project is open, for example when close ran before the
        // queued callback.
        if (project == null)
            return;

        final ProjectStructure structure = project.getStructure();

        treeComponent.activate();

        treeView.setRoots(structure.getRoots());
        treeView.showRoot(node);
        treeView.getTree().requestFocusInWindow();
        outputPane.setEnabledState(true);
        viewer.setProject(project);

        final ProjectViewState settings = project.getViewState();
        treeView.setFilterConfig(settings.getFileTableFilterConfig());
        ProjectTracker.getInstance().projectOpened(project);
        owner.getApplication().getProjectRegistry().setLastUsedProject(project);
    }
}
