/*
 * Stores the UI state of one project: the two divider positions of the project view and four
 * nested settings objects. The getters create each nested object on first access, so they never
 * return null, though the fields can be null until then or after a read. ConsolePanel restores the
 * dividers when opening a project and saves them when closing it.
 */
package calmelio;

import javax.swing.JSplitPane;

/**
 * A {@link Persistable} that contains all pure UI states of a {@link Project} .
 */
public final class ProjectViewState implements Persistable {

    private FileTableFilterConfig fileTableFilterConfig;
    private int treeWidth;
    private int treeTableHeight;
    private TableUiSettings fileTableConfig;
    private ActionSettings actionSettings;
    private ChangeSets changeSets;


    public ActionSettings getActionSettings() {
        if (actionSettings == null)
            actionSettings = new ActionSettings();
        return actionSettings;
    }


    public TableUiSettings getFileTableConfig() {
        if (fileTableConfig == null) {
            fileTableConfig = new TableUiSettings();
        }
        return fileTableConfig;
    }


    public ChangeSets getChangeSets() {
        if (changeSets == null)
            changeSets = new ChangeSets();

        return changeSets;
    }


    public FileTableFilterConfig getFileTableFilterConfig() {
        if (fileTableFilterConfig == null)
            fileTableFilterConfig = new FileTableFilterConfig();
        return fileTableFilterConfig;
    }


    /**
     * A width of 0, the initial value, leaves the divider where it is; otherwise the saved width
     * is clamped to the pane's current range, so 900 with a maximum of 600 becomes 600.
     */
    public void restoreTreeDivider(JSplitPane splitPane) {
        if (treeWidth > 0) {
            splitPane.setDividerLocation(MathUtil.clamp(
                    splitPane.getMinimumDividerLocation(),
                    treeWidth, splitPane.getMaximumDividerLocation()));
        }
    }


    public void saveTreeDivider(JSplitPane splitPane) {
        treeWidth = splitPane.getDividerLocation();
    }


    /**
     * Same rule as the tree divider, applied to the saved height.
     */
    public void restoreTableDivider(JSplitPane splitPane) {
        if (treeTableHeight > 0) {
            splitPane.setDividerLocation(MathUtil.clamp(
                    splitPane.getMinimumDividerLocation(),
                    treeTableHeight, splitPane.getMaximumDividerLocation()));
        }
    }


    public void saveTableDivider(JSplitPane splitPane) {
        treeTableHeight = splitPane.getDividerLocation();
    }


    @Override
    public void write(SettingsWriter state) throws SettingsException {
        state.putInt("treeWidth", treeWidth);
        state.putInt("treeTableHeight", treeTableHeight);
        state.putObject("mainFrameFileTable", fileTableConfig);
        // actionSettings goes through its getter, so it is always written; the other objects are
        // written as they stand, possibly null.
        state.putObject("actionSettings", getActionSettings());
        state.putObject("changeSets", changeSets);
        state.putObject(
                "fileTableFilterConfiguration", fileTableFilterConfig);
    }


    @Override
    public void read(SettingsReader state) throws SettingsException {
        // Absent keys keep the current values for the ints, change sets and filter config, but the
        // file table config and action settings become null and are recreated by their getters.
        treeWidth = state.getInt("treeWidth", treeWidth);
        treeTableHeight = state.getInt("treeTableHeight", treeTableHeight);
        fileTableConfig = (TableUiSettings)
                state.getObject("mainFrameFileTable",
                        (Persistable) null);
        actionSettings = (ActionSettings)
                state.getObject("actionSettings",
                        (Persistable) null);
        changeSets = (ChangeSets) state.getObject("changeSets",
                changeSets);
        fileTableFilterConfig = (FileTableFilterConfig)
                state.getObject("fileTableFilterConfiguration", fileTableFilterConfig);
    }
}
