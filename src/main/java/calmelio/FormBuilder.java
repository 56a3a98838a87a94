package calmelio;

import javax.swing.JComponent;

public class FormBuilder extends AbstractFormBuilder {

    /**
     * Grid is gap, stretch column, gap, in one row. The editor starts at column 0, so its label
     * uses that column and its field goes into column 2.
     */
    public static JComponent createRowPanel(EditorSpec editor) {
        if (editor == null) {
            throw new NullPointerException("editor must not be null");
        }
        FormBuilder builder = new FormBuilder();
        builder.appendGap();
        builder.appendStretchColumn();
        builder.appendGap();
        builder.appendRow();
        builder.addEditor(editor, 0, 0);
        return builder.getPanel();
    }

    public static JComponent createFillPanel(EditorSpec editor) {
        if (editor == null) {
            throw new NullPointerException("editor must not be null");
        }
        FormBuilder builder = new FormBuilder();
        builder.appendGap();
        builder.appendStretchColumn();
        // A growing last column instead of a trailing gap lets the field take up the extra width.
        builder.appendGrowColumn();
        builder.appendRow();
        builder.addEditor(editor, 0, 0);
        return builder.getPanel();
    }

    public static JComponent createEditorPanel(EditorSpec editor) {
        if (editor == null) {
            throw new NullPointerException("editor must not be null");
        }
        if (editor.isFullWidth()) {
            FormBuilder builder = new FormBuilder();
            builder.appendGap();
            builder.appendStretchColumn();
            if (editor.isGrowing()) {
                builder.appendGrowColumn();
            } else {
                builder.appendGap();
            }
            builder.appendRow();

            // wide gap
            builder.appendWideGap();

            // field
            builder.addEditorSpan(editor, 0, 0, 2, 1);
            return builder.getPanel();
        } else {
            FormBuilder builder = new FormBuilder();
            builder.appendGap();
            builder.appendStretchColumn();
            if (editor.isGrowing()) {
                builder.appendGrowColumn();
            } else {
                builder.appendGap();
            }
            builder.appendRow();
            builder.addEditor(editor, 0, 0);
            return builder.getPanel();
        }
    }

    /**
     * @see AbstractFormBuilder
     */
    public FormBuilder() {
        this(null);
    }

    /**
     * @see AbstractFormBuilder
     */
    public FormBuilder(JComponent panel) {
        this(panel, false);
    }

    /**
     * @see AbstractFormBuilder
     */
    public FormBuilder(JComponent panel,
                       boolean verticalMode) {
        super(panel, verticalMode);
    }

    public final void addEditorSpan(EditorSpec editor, int row, int column, int height, int width) {
        // The span is passed as width then height, in the order placeEditor expects.
        placeEditor(editor, row, column, width, height, editor.isGrowing());
    }

    public final void addEditor(EditorSpec editor, int row, int column) {
        addEditorSpan(editor, row, column, 1, 1);
    }

    /**
     * Places an editor spanning one or more columns and rows. The editor's
     * <em>column</em> and <em>row</em> specify the editor's label placement. The
     * editor's field will be placed in column
     * <code>column</code> or <code>column + 2</code>.
     *
     * @param editor  the editor to be placed
     * @param height  the number of rows the editor shall span
     * @param width   the number of columns the editor shall span
     * @param growing true if expandable, false otherwise
     */
    private void placeEditor(EditorSpec editor, int row, int column, int height, int width, boolean growing) {
        // Place the label into the (column, row) cell. If a widget does
        // not support a label component, the respective label method
        // may return null - so check this case first.
        JComponent label = editor.getLabel();
        if (label != null) {
            addComponent(label, row, column, 1, 1, false, true, false, true);
            column += 2;
        } else {
            // With no label, the field stays in the label's column, and the extra 2 is added to
            // the height rather than to the width.
            height += 2;
        }

        // Place the field into the cell. At this point column either equals
        // the given column, or is two more.
        boolean spanColumns = width > 1;
        addComponent(editor.getField(), row, column, width, height, spanColumns, true, spanColumns, growing);
    }

    /** The label column: as wide as its widest component. */
    private int appendGap() {
        return addColumn();
    }

    /** The gap between the label column and the field column. */
    private int appendStretchColumn() {
        return addColumnGap();
    }

    private int appendGrowColumn() {
        return addGrowColumn();
    }

    private int appendRow() {
        return addRow();
    }

    private int appendWideGap() {
        return addRowGap();
    }

    private JComponent getPanel() {
        return build();
    }

    // The names the wizard pages lay out their forms with.

    public final int addPreferredColumn() {
        return addColumn();
    }

    public final int addNarrowColumn() {
        return addColumn();
    }

    public final int addFillColumn() {
        return addGrowColumn();
    }

    /** A narrow gap column, e.g. between a field and its button. */
    public final int addSmallColumnGap() {
        return addColumnGap(4);
    }

    /** An indentation column in front of the fields of an option. */
    public final int addIndentColumn() {
        return addColumnGap(16);
    }

    public final int addPreferredRow() {
        return addRow();
    }

    public final int addFillRow() {
        return addGrowRow();
    }

    public final int addRowSpace(int height) {
        return addRowGap(height);
    }

    public final void add(JComponent component, int row, int column) {
        addComponent(component, row, column);
    }

    public final void add(JComponent component, int row, int column, int rows, int columns) {
        addComponent(component, row, column, rows, columns);
    }

    public final void add(JComponent component, int row, int column, int rows, int columns,
                          boolean growHorizontal, boolean growVertical, boolean fillHorizontal, boolean fillVertical) {
        addComponent(component, row, column, rows, columns, growHorizontal, growVertical, fillHorizontal, fillVertical);
    }

    /** A text block is placed as a component: it has no label of its own. */
    public final void add(TextBlock text, int row, int column) {
        addComponent(text, row, column);
    }

    public final void add(TextBlock text, int row, int column, int rows, int columns) {
        addComponent(text, row, column, rows, columns);
    }

    public final void add(EditorSpec editor, int row, int column) {
        addEditor(editor, row, column);
    }

    public final void add(EditorSpec editor, int row, int column, int rows, int columns) {
        addEditorSpan(editor, row, column, rows, columns);
    }

    /** Places a component over the given cells, like addComponent. */
    public final void addEditorSpan(JComponent component, int row, int column, int rows, int columns,
                                    boolean growHorizontal, boolean growVertical, boolean fillHorizontal, boolean fillVertical) {
        addComponent(component, row, column, rows, columns, growHorizontal, growVertical, fillHorizontal, fillVertical);
    }

    /** The gap between two paragraphs of a form: wider than a row gap. */
    public final int addParagraphGap() {
        return addRowGap(10);
    }

    public final int addGapColumn() {
        return addColumnGap();
    }

    public final void place(JComponent component, int row, int column) {
        addComponent(component, row, column);
    }

    public final void placeAligned(JComponent component, int row, int column, int rows, int columns,
                                   boolean growHorizontal, boolean growVertical, boolean fillHorizontal, boolean fillVertical) {
        addComponent(component, row, column, rows, columns, growHorizontal, growVertical, fillHorizontal, fillVertical);
    }

    public final int addRelatedGapColumn() {
        return addColumnGap();
    }

    public final void placeSpanning(JComponent component, int row, int column, int rows, int columns) {
        addComponent(component, row, column, rows, columns);
    }

    // The names the keyboard shortcuts page (AcceleratorSettingsPanel) uses for the lines above.

    /** Same as {@link #addColumn()}. */
    public final int rowSpacing() {
        return addColumn();
    }

    /** Same as {@link #addColumnGap()}. */
    public final int topMargin() {
        return addColumnGap();
    }

    /** Same as {@link #addColumnGap()}. */
    public final int columnSpacing() {
        return addColumnGap();
    }

    /** Same as {@link #addGrowColumn()}. */
    public final int bottomMargin() {
        return addGrowColumn();
    }

    /** Same as {@link #addGrowRow()}. */
    public final int sectionStart() {
        return addGrowRow();
    }

    /** Same as {@link #addRowGap()}. */
    public final int sectionSpacing() {
        return addRowGap();
    }

    /** Same as {@link #addRow()}. */
    public final int sectionEnd() {
        return addRow();
    }

    /** Places a button in one cell. */
    public final void addEditor(javax.swing.AbstractButton button, int row, int column) {
        addComponent(button, row, column);
    }

    /** Places a label over rows x columns cells. */
    public final void addEditorSpan(javax.swing.JLabel label, int row, int column, int rows, int columns) {
        addComponent(label, row, column, rows, columns);
    }

    /** Places a component over the given cells, like addComponent. */
    public final void addEditorSpan(JComponent component, int row, int column, int rows, int columns) {
        addComponent(component, row, column, rows, columns);
    }

    /** A text block is an editor without label: placed by {@link #addEditorSpan(EditorSpec, int, int, int, int)}. */
    public final void addEditorSpan(TextBlock text, int row, int column, int rows, int columns) {
        addEditorSpan((EditorSpec) text, row, column, rows, columns);
    }

    public final void addEditorSpanWithOptions(JComponent component, int row, int column, int rows, int columns,
                                               boolean growHorizontal, boolean growVertical, boolean fillHorizontal, boolean fillVertical) {
        addComponent(component, row, column, rows, columns, growHorizontal, growVertical, fillHorizontal, fillVertical);
    }

    /** A table scroll pane is an editor: placed by {@link #addEditorSpan(EditorSpec, int, int, int, int)}. */
    public final void addEditorSpan(TableScrollPane pane, int row, int column, int rows, int columns) {
        addEditorSpan((EditorSpec) pane, row, column, rows, columns);
    }

    public final void placeEditor(JComponent component, int row, int column, int rows, int columns,
                                  boolean growHorizontal, boolean growVertical, boolean fillHorizontal, boolean fillVertical) {
        addComponent(component, row, column, rows, columns, growHorizontal, growVertical, fillHorizontal, fillVertical);
    }
}
