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
        builder.addColumn();
        builder.addColumnGap();
        builder.addColumn();
        builder.addRow();
        builder.addEditor(editor, 0, 0);
        return builder.build();
    }

    public static JComponent createFillPanel(EditorSpec editor) {
        if (editor == null) {
            throw new NullPointerException("editor must not be null");
        }
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addColumnGap();
        // A growing last column instead of a trailing gap lets the field take up the extra width.
        builder.addGrowColumn();
        builder.addRow();
        builder.addEditor(editor, 0, 0);
        return builder.build();
    }

    public static JComponent createEditorPanel(EditorSpec editor) {
        if (editor == null) {
            throw new NullPointerException("editor must not be null");
        }
        if (editor.isFullWidth()) {
            FormBuilder builder = new FormBuilder();
            builder.addColumn();
            builder.addColumnGap();
            if (editor.isGrowing()) {
                builder.addGrowColumn();
            } else {
                builder.addColumn();
            }
            builder.addRow();

            // wide gap
            builder.addRowGap();

            // field
            builder.addEditorSpan(editor, 0, 0, 2, 1);
            return builder.build();
        } else {
            FormBuilder builder = new FormBuilder();
            builder.addColumn();
            builder.addColumnGap();
            if (editor.isGrowing()) {
                builder.addGrowColumn();
            } else {
                builder.addColumn();
            }
            builder.addRow();
            builder.addEditor(editor, 0, 0);
            return builder.build();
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

}
