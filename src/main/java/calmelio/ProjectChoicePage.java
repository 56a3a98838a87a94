/*
 * The wizard's first page: four mutually exclusive options (check out, create from a working copy,
 * create a module, open an existing project) above a one-column table of projects from the
 * ProjectRegistry. The constructor builds the buttons, the table and the layout once. attach runs
 * on every showing: it reloads the table, enables the open option and the table only if projects
 * exist, and preselects the last used project. validate demands exactly one selected row when
 * opening, and the wizard reads the choice through getSelectedProject and the is...Selected
 * queries.
 */
package calmelio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Collections;

import javax.swing.ButtonGroup;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public final class ProjectChoicePage extends WizardPage {
    private final ProjectTable projectTable;

    /**
     * Package-visible so that PageFocusListener and PageSelectionListener can reach this button
     * and openButton.
     */
    final RadioButton checkoutButton;
    private final RadioButton workingCopyButton;
    private final RadioButton createModuleButton;
    final RadioButton openButton;
    private final ProjectRegistry projects;
    private final JComponent component;
    /**
     * Null until onPageShown first runs, so getFocusComponent returns null before the page has
     * been shown.
     */
    private RadioButton defaultButton;

    public ProjectChoicePage(ProjectRegistry projects)  {
        super(Messages.welcomeTitle());
        this.projects = Preconditions.checkNotNull(projects);


        ButtonGroup group = new ButtonGroup();
        checkoutButton = new RadioButton(Messages.checkoutText(), group);
        workingCopyButton = new RadioButton(Messages.workingCopyText(), group);
        createModuleButton = new RadioButton(Messages.createModuleText(), group);
        openButton = new RadioButton(Messages.openProjectText(), group);

        // Checkout is the starting choice, so a fresh page passes validate without any table
        // selection.
        checkoutButton.select();

        projectTable = ProjectTable.create(Collections.singletonList(ProfileKeyColumn.create()), true);

        // Assigned last because createComponent reads the buttons and projectTable assigned above.
        component = createComponent();
    }

    @Override
    public JComponent getComponent() {
        return component;
    }

    /** The focus goes to the option chosen last as default. */
    @Override
    public JComponent getFocusComponent() {
        return defaultButton == null ? null : defaultButton.getComponent();
    }

    /**
     * Package-visible for PageSelectionListener; onPageShown also calls it on every showing.
     */
    void setDefaultButton(RadioButton button) {
        defaultButton = button;
    }

    /** The question and its description with the wizard icon above the options. */
    private JComponent createHeader() {
        JPanel header = new JPanel(new BorderLayout(8, 4));
        header.add(new JLabel(Icons.wizardIcon()), BorderLayout.WEST);
        header.add(new TitleLabel(Messages.questionText()), BorderLayout.NORTH);
        header.add(TextBlock.create(Messages.descriptionText(), TextStyle.regular()), BorderLayout.CENTER);
        header.setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 0));
        return header;
    }

    private JComponent createComponent() {
        SmartTable table = projectTable.getTable();
        table.setShowGrid(false);
        // Single selection fits validate, which accepts opening only when exactly one row is
        // selected.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

        TableStyler.apply(table, projectTable.getColumns());

        TableScrollPane scroll = TableScrollPane.createScrollPane(table, new Dimension(300, 120));

        PanelContext context = PanelContext.create();

        // All four buttons are bound to one PanelContext, which is finished before their
        // components go into the form.
        checkoutButton.addToGroup(context);
        workingCopyButton.addToGroup(context);
        createModuleButton.addToGroup(context);
        openButton.addToGroup(context);

        context.finish();

        // Column 0 is a 20-pixel gap and column 1 grows. The options sit in rows 0, 2, 4 and 6 and
        // span both columns, with gap rows in between. Row 8 grows and holds the table in column 1
        // only, so the table is indented under the open option.
        FormBuilder builder = new FormBuilder();
        builder.addColumnGap(20);
        builder.addGrowColumn();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addGrowRow();
        builder.addEditorSpan(checkoutButton.getComponent(), 0, 0, 1, 2, true, true, true, false);
        builder.addEditorSpan(workingCopyButton.getComponent(), 2, 0, 1, 2, true, true, true, false);
        builder.addEditorSpan(createModuleButton.getComponent(), 4, 0, 1, 2, true, true, true, false);
        builder.addEditorSpan(openButton.getComponent(), 6, 0, 1, 2, true, true, true, false);
        builder.addComponent(scroll, 8, 1);
        JPanel page = new JPanel(new BorderLayout());
        page.add(createHeader(), BorderLayout.NORTH);
        page.add(builder.build(), BorderLayout.CENTER);
        return page;
    }

    @Override
    public void validate(WizardPanel wizard) throws ValidationException {
        // The other choices need no selection. With open chosen, zero selected rows fails with the
        // message attached to the open option.
        if (openButton.isSelected() && projectTable.getTable().getSelectedRowCount() != 1) {
            throw new ValidationException(openButton, Messages.selectProjectText());
        }
    }

    /** Runs before every showing of the page. */
    @Override
    public void attach(WizardPanel wizard) {
        // The refresh comes first so that onPageShown sees the current row count when it
        // preselects a project.
        refreshPage();
        onPageShown();
    }

    private void refreshPage() {

        SmartTable table = projectTable.getTable();

        // Reloads from the registry on every showing, so projects added since the last visit
        // appear.
        projectTable.setProjects(projects.getProjects());
        boolean hasTheProjects = projectTable.getRowCount() > 0;

        // With zero projects, the open option and the table are disabled, leaving only the three
        // creation choices usable.
        openButton.setEnabled(hasTheProjects);
        table.setEnabled(hasTheProjects);
    }

    private void onPageShown() {

        SmartTable table = projectTable.getTable();

        // The last used project is looked up only when rows exist. TableUtils.selectItem picks its
        // row, and the table requests focus.
        if (projectTable.getRowCount() > 0)  {
            Project project = projects.getLastUsedProject();
            if (project != null) {
                TableUtils.selectItem(table, project);
                table.requestFocusInWindow();
            }
        }

        // From here on, selecting a row or focusing the table switches the choice to opening a
        // project.
        table.getSelectionModel().addListSelectionListener(new PageSelectionListener(this));
        table.addFocusListener(new PageFocusListener(this));

        // Checkout is made the focus target again each time the page is shown.
        setDefaultButton(checkoutButton);
    }

    public Project getSelectedProject() {
        // Null unless opening was chosen. Otherwise returns the selected row's item cast to
        // Project.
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
