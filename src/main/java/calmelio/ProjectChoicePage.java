package calmelio;

import java.awt.Dimension;
import java.util.Collections;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * First wizard page. The user picks one of four actions, and the project table matters only for
 * the open action. checkoutButton and openButton are package-visible so the page listeners can
 * reach them.
 */
public final class ProjectChoicePage extends WizardPage {
    private final ProjectTable projectTable;

    final RadioButton checkoutButton;
    private final RadioButton workingCopyButton;
    private final RadioButton createModuleButton;
    final RadioButton openButton;
    private final ProjectRegistry projects;

    public ProjectChoicePage(ProjectRegistry projects)  {
        super(Messages.questionText(), Messages.descriptionText());
        this.projects = (ProjectRegistry) Preconditions.checkNotNull(projects);

        setTitle(Messages.welcomeTitle());

        ButtonGroup group = new ButtonGroup();
        checkoutButton = new RadioButton(Messages.checkoutText(), group);
        workingCopyButton = new RadioButton(Messages.workingCopyText(), group);
        createModuleButton = new RadioButton(Messages.createModuleText(), group);
        openButton = new RadioButton(Messages.openProjectText(), group);

        // Checkout is the initial choice, so one button in the group is always selected before the
        // page is shown.
        checkoutButton.select();

        getHeader().setIcon(Icons.wizardIcon());

        projectTable = ProjectTable.create(Collections.singletonList(ProfileKeyColumn.create()), true);

        buildLayout();
    }

    @Override
    protected JComponent createComponent() {
        SmartTable table = SmartTable.create(projectTable);
        table.setShowGrid(false);
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

        TableStyler.apply(table, getColumns());

        ScrollPanel scroll = TableScrollPane.createSizedScrollPane(table, new Dimension(300, 120));

        PanelContext context = PanelContext.create();

        checkoutButton.addToGroup(context);
        workingCopyButton.addToGroup(context);
        createModuleButton.addToGroup(context);
        openButton.addToGroup(context);

        context.finish();

        FormBuilder builder = new FormBuilder();
        builder.startLayout();
        builder.startRows();
        builder.addVerticalGap();
        builder.addHorizontalGap();
        builder.addVerticalGap();
        builder.addHorizontalGap();
        builder.addVerticalGap();
        builder.addHorizontalGap();
        builder.addVerticalGap();
        builder.addHorizontalGap();
        builder.endRows();
        // The buttons take rows 0, 2, 4 and 6, each spanning two columns. The table sits at row 8,
        // column 1, under the open option.
        builder.addEditorSpan(checkoutButton.getComponent(), 0, 0, 1, 2, true, true, true, false);
        builder.addEditorSpan(workingCopyButton.getComponent(), 2, 0, 1, 2, true, true, true, false);
        builder.addEditorSpan(createModuleButton.getComponent(), 4, 0, 1, 2, true, true, true, false);
        builder.addEditorSpan(openButton.getComponent(), 6, 0, 1, 2, true, true, true, false);
        builder.addComponent(scroll, 8, 1);
        return builder.build();
    }

    @Override
    protected void validatePage(EditorSpec spec) throws PageValidationException {
        // Opening needs exactly one selected row. With single selection, the failing case is no
        // row selected.
        if (openButton.isSelected() && projectTable.getTable().getSelectedRowCount() != 1) {
            throw new PageValidationException(openButton, Messages.selectProjectText());
        }
    }

    @Override
    protected void refreshPage() {
        super.refreshPage();

        SmartTable table = projectTable.getTable();

        // The table is reloaded from the registry on each refresh. With no projects, both the open
        // option and the table are disabled.
        projectTable.setProjects(projects.getProjects());
        boolean hasTheProjects = projectTable.getRowCount() > 0;

        openButton.setEnabled(hasTheProjects);
        table.setEnabled(hasTheProjects);
    }

    @Override
    protected void onPageShown() {
        super.onPageShown();

        SmartTable table = projectTable.getTable();

        if (projectTable.getRowCount() > 0)  {
            Project project = projects.getLastUsedProject();
            if (project != null) {
                TableUtils.selectItem(table, project);
                table.requestFocusInWindow();
            }
        }

        // The listeners are added after the last-used project is preselected, so that programmatic
        // selection does not fire the selection listener.
        table.getSelectionModel().addListSelectionListener(new PageSelectionListener(this));
        table.addFocusListener(new PageFocusListener(this));

        addButtons(checkoutButton, workingCopyButton, createModuleButton, openButton);
        setDefaultButton(checkoutButton);
    }

    /**
     * Returns null unless the open option is chosen.
     */
    public Project getSelectedProject() {
        if (!openButton.isSelected()) {
            return null;
        }

        SmartTable table = projectTable.getTable();
        return (Project) TableUtils.getSelectedItem(table);
    }

    public boolean isCheckoutSelected()  {
        return checkoutButton.isSelected();
    }

    public boolean isWorkingCopySelected() {
        return workingCopyButton.isSelected();
    }
}
