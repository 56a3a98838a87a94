package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Dialog panel that picks the default target: the tag radio, or a named branch with a tag/branch
 * kind.
 */
public final class TagTargetPanel extends AbstractDialogPanel implements ChangeObserver {
    private final RadioOption tagRadio;
    private final RadioOption branchRadio;
    private final TextOption nameField;
    private final RadioOption tagOption;
    private final RadioOption branchOption;

    public TagTargetPanel(DialogHost host) {
        super(new DefaultErrorHandler(host));
        ButtonGroup targetGroup = new ButtonGroup();
        this.tagRadio = new RadioOption(TargetLabels.tag(), targetGroup);
        this.branchRadio = new RadioOption(Labels.format(TargetLabels.branch()), targetGroup);
        this.nameField = new TextOption("", FieldStyles.STYLE_C, host);
        ButtonGroup kindGroup = new ButtonGroup();
        this.tagOption = new RadioOption("Tag", kindGroup);
        this.branchOption = new RadioOption("Branch", kindGroup);
        this.tagRadio.addObserver(this);
        this.branchRadio.addObserver(this);
        this.tagRadio.select();
        this.tagOption.select();
        this.updateEnabledState();
        this.setTitle(TargetLabels.defaultTarget());
        this.buildPanel();
    }

    @Override
    protected JComponent createComponent() {
        BindingContext context = BindingContext.create();
        this.tagRadio.bind(context);
        this.branchRadio.bind(context);
        this.tagOption.bind(context);
        this.branchOption.bind(context);
        context.finish();
        FormBuilder form = new FormBuilder();
        form.startColumns();
        form.addColumnGap();
        form.startColumns();
        form.addColumnGap();
        form.startRows();
        form.nextRow();
        form.addRowGap();
        form.nextRow();
        form.addRowGap();
        form.nextRow();
        form.addEditorFilled(this.tagRadio.toEditor(), 0, 0, 1, 5, true, true, true, false);
        form.addEditor(this.branchRadio.toEditor(), 2, 0);
        form.addEditorSpan(this.nameField.toEditor(), 2, 2, 1, 3);
        form.addEditor(this.tagOption.toEditor(), 4, 2);
        form.addEditorFilled(this.branchOption.toEditor(), 4, 4, 1, 1, true, true, true, false);
        return form.build();
    }

    @Override
    protected void validateInput() throws ValidationException {
        if (this.branchRadio.isSelected()) {
            this.nameField.validate();
        }

    }

    @Override
    protected void onShow() {
        super.onShow();
        this.updateNameField();
    }

    @Override
    public void handle(ChangeEvent event) {
        if (event == this.tagRadio || event == this.branchRadio) {
            this.updateEnabledState();
            this.updateNameField();
        }

    }

    public String getTargetName() {
        // Null means the tag radio is selected; otherwise the typed name is returned.
        return this.tagRadio.isSelected() ? null : this.nameField.getText();
    }

    public boolean isBranchOption() {
        // Also checks isEnabled, because the kind radios keep their selection while disabled.
        return this.branchOption.isEnabled() && this.branchOption.isSelected();
    }

    public void loadFrom(Selection selection, Project project) {
        this.nameField.loadFrom(selection, project);
    }

    private void updateNameField() {
        // Focus is requested only when the field is enabled, meaning the branch radio is selected.
        if (this.nameField.isEnabled()) {
            this.nameField.requestFocus(true);
        }

    }

    /**
     * The name field and both kind options depend only on the branch radio.
     */
    private void updateEnabledState() {
        boolean branchSelected = this.branchRadio.isSelected();
        this.nameField.setEnabled(branchSelected);
        this.tagOption.setEnabled(branchSelected);
        this.branchOption.setEnabled(branchSelected);
    }
}
