/*
 * Edits a CvsSettings through Swing controls grouped into three tabs. setSettings copies each
 * value from a CvsSettings into its control and collectSettings copies every control back,
 * covering the same fields including the nested encoding and keyword settings. The constructor
 * only creates the controls; buildTabbedPane binds each tab's controls to a PanelContext and lays
 * them out, and it has to run before focusTabs, which looks up the tabbed pane enclosing the gzip
 * check box.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * A panel to allow the user editing a {@link CvsSettings}.
 */
public final class CvsSettingsPanel {

    private final RadioButton readWriteButton;
    private final RadioButton readOnlyButton;
    private final CheckBox useGzipField;
    private final CheckBox noHistoryField;
    private final EncodingField encodingField;
    private final CheckBox utf16Field;
    private final IgnorePatternField ignoreField;
    private final CheckBox lineEndingField;
    private final ComboBox tagsList;
    private final CheckBox exclusionField;


    /**
     * Creates a {@link CvsSettingsPanel} for editing a {@link CvsSettings}.
     *
     * @param isProfessional whether the commercial edition is in use
     */
    public CvsSettingsPanel(boolean isProfessional) {

        // The radio buttons, the line-ending and exclusion fields and the keyword list are made
        // through a factory built from the edition flag; the other controls are created directly.
        ProFactory factory = new ProFactory(isProfessional);

        ButtonGroup group = new ButtonGroup();
        // Both radio buttons share one group, so exactly one of read-write and read-only
        // is selected.
        readWriteButton = factory.createRadioButton(SettingsTexts
                .readWriteLabel(), group);
        readOnlyButton = factory.createRadioButton(SettingsTexts
                .readOnlyLabel(), group);
        useGzipField = new CheckBox(SettingsTexts.useGzipLabel());
        noHistoryField = new CheckBox(
                SettingsTexts.noHistoryLabel());
        encodingField = new EncodingField();
        utf16Field = new CheckBox(
                "Auto-detect UTF-16 encoded text files for local operations (e.g. built-in file compare)");
        ignoreField = new IgnorePatternField();
        lineEndingField = factory.createLabel(SettingsTexts
                .lineEndingLabel());
        tagsList = factory.createCheckBox(SettingsTexts
                .keywordModeLabel());
        // The list offers the four keyword modes in this order; setSettings selects the stored
        // mode among them.
        tagsList.addItem(KeywordMode.AUTO);
        tagsList.addItem(KeywordMode.FULL);
        tagsList.addItem(KeywordMode.KEYS_ONLY);
        tagsList.addItem(KeywordMode.OFF);
        exclusionField = factory.createLabel(SettingsTexts
                .exclusionLabel());
    }


    /**
     * Copies data from a {@link CvsSettings} to this settings editor.
     */
    public void setSettings(CvsSettings settings) {
        noHistoryField.setSelected(settings.isNoHistoryLogging());
        useGzipField.setSelected(settings.isUseGzip());

        // Exactly one radio button ends up selected: read-only when checkout is read-only,
        // otherwise read-write.
        if (settings.isCheckoutReadOnly())
            readOnlyButton.select();
        else
            readWriteButton.select();

        final CvsEncodingSettings cfg = settings.getFilterSettings();
        utf16Field.setSelected(cfg.isAutoDetectUtf16());

        final EncodingSettings encodingSettings = cfg.getEncodingSettings();
        encodingField.setEncoding(encodingSettings.getEncoding());
        ignoreField.setPatterns(encodingSettings.getIgnorePatterns());

        final KeywordSettings keywordSettings = cfg.getKeywordSettings();
        lineEndingField.setSelected(keywordSettings.isConvertLineEndings());
        tagsList.setSelectedItem(keywordSettings.getKeywordMode());
        exclusionField.setSelected(keywordSettings.isExclusionEnabled());
    }


    /**
     * Creates a tabbed pane that contains the editor components.
     */
    public JComponent buildTabbedPane() {
        JTabbedPane tabs = new JTabbedPane();

        tabs.addTab(SettingsTexts.generalTabTitle(), buildGeneralTab());
        tabs.addTab(SettingsTexts.protocolTabTitle(), buildProtocolTab());
        tabs.addTab(SettingsTexts.advancedTabTitle(), buildAdvancedTab());
        return tabs;
    }


    /**
     * Copies data from this settings editor to a {@link CvsSettings}.
     */
    public void collectSettings(CvsSettings settings)
            throws ValidationException {

        String s = encodingField.getEncoding();

        settings.setNoHistoryLogging(noHistoryField.isSelected());
        settings.setUseGzip(useGzipField.isSelected());
        // Only the read-only button is read; because both buttons share a group, read-write
        // selected yields false.
        settings.setCheckoutReadOnly(readOnlyButton.isSelected());

        final CvsEncodingSettings cfg = settings.getFilterSettings();
        cfg.setAutoDetectUtf16(utf16Field.isSelected());

        final EncodingSettings encodingSettings = cfg.getEncodingSettings();
        encodingSettings.setEncoding(s);
        encodingSettings.setIgnorePatterns(ignoreField.getPatterns());

        final KeywordSettings keywordSettings = cfg.getKeywordSettings();
        keywordSettings.setConvertLineEndings(lineEndingField.isSelected());
        // The cast holds because only KeywordMode values were added to the list.
        keywordSettings.setKeywordMode((KeywordMode) tagsList.getSelectedItem());
        keywordSettings.setExclusionEnabled(exclusionField
                .isSelected());
    }


    /**
     * Focuses the tabbed pane that contains the editor components.
     */
    public void focusTabs() {
        // getAncestorOfClass returns null while the check box is not inside a tabbed pane, so
        // buildTabbedPane must have run first.
        SwingUtilities.getAncestorOfClass(JTabbedPane.class,
                useGzipField.getComponent()).requestFocusInWindow();
    }


    /**
     * Lays out a two-column form whose first column is an indent four gaps wide; with a gap of 5
     * that indent is 20. The radio buttons and the two check boxes span both columns at rows 0, 2
     * and 6, and the note at row 4 sits only in the indented column, directly under the gzip check
     * box.
     */
    private JComponent buildGeneralTab() {

        PanelContext pc = PanelContext.create();
        readWriteButton.bind(pc);
        readOnlyButton.bind(pc);
        useGzipField.bind(pc);
        noHistoryField.bind(pc);
        pc.finish();
        JComponent note = TextBlock.create(
                "Note: Some GNU CVS servers have problems with this option selected.",
                TextStyle.hint());

        // The radio buttons stack in a one-column sub-form, at rows 0 and 2 with a gap row
        // between, which then fills row 0 of the outer form.
        final AbstractFormBuilder buttons = new AbstractFormBuilder();
        buttons.addColumn();
        buttons.addRow();
        buttons.addRowGap();
        buttons.addRow();
        buttons.addComponent(readWriteButton.getComponent(), 0, 0);
        buttons.addComponent(readOnlyButton.getComponent(), 2, 0);

        final FormBuilder form = new FormBuilder();
        form.addColumnGap(LayoutSettings.current().gap() * 4);
        form.addGrowColumn();
        form.addRow();
        form.addRowGap(LayoutSettings.current().gap() * 2);
        form.addRow();
        form.addRowGap();
        form.addRow();
        form.addRowGap(LayoutSettings.current().gap() * 2);
        form.addRow();
        form.addComponent(buttons.build(), 0, 0, 1, 2);
        form.addComponent(useGzipField.getComponent(), 2, 0, 1, 2, true, true, true, false);
        form.addComponent(noHistoryField.getComponent(), 6, 0, 1, 2, true, true, true, false);
        form.addComponent(note, 4, 1);

        return form.build();
    }


    /**
     * Three columns (growing column, gap, fixed column) and rows 0, 2 and 4; each component spans
     * all three columns, with a double gap before the ignore-pattern field.
     */
    private JComponent buildProtocolTab() {
        PanelContext pc = PanelContext.create();
        encodingField.bind(pc);
        ignoreField.bind(pc);
        utf16Field.bind(pc);
        pc.finish();

        LayoutSpec g = new LayoutSpec();
        FormBuilder form = new FormBuilder();
        form.addGrowColumn();
        form.addColumnGap();
        form.addColumn();
        form.addRow();
        form.addRowGap();
        form.addRow();
        form.addRowGap(LayoutSettings.current().gap() * 2);
        form.addRow();

        form.addComponent(encodingField.createComponent(g), 0, 0, 1, 3);
        form.addComponent(utf16Field.getComponent(), 2, 0, 1, 3, true, true, true, false);
        form.addComponent(ignoreField.createComponent(g), 4, 0, 1, 3);
        return form.build();
    }


    /**
     * Six columns: a four-gap indent, a label column, a gap, a control column, a gap and a growing
     * column. Section titles span all six; the fields under each title start at column 1, so they
     * are indented, and the keyword list fills columns 3 to 5 beside its label.
     */
    private JComponent buildAdvancedTab() {
        PanelContext pc = PanelContext.create();
        lineEndingField.bind(pc);
        tagsList.bind(pc);
        exclusionField.bind(pc);
        pc.finish();

        final FormBuilder form = new FormBuilder();

        form.addColumnGap(LayoutSettings.current().gap() * 4);
        form.addColumn();
        form.addColumnGap();

        form.addColumn();
        form.addColumnGap();
        form.addGrowColumn();
        form.addRow();
        form.addRowGap();
        form.addRow();
        form.addRowGap(LayoutSettings.current().gap() * 2);
        form.addRow();
        form.addRowGap(LayoutSettings.current().gap() * 2);
        form.addRow();
        form.addRowGap();
        form.addRow();
        form.addRowGap();
        form.addRow();

        form.addComponent(new TitleLabel(SettingsTexts.shellOptionsTitle()), 0, 0, 1, 6);
        form.addComponent(lineEndingField.getComponent(), 4, 1, 1, 5, true, true, true, false);
        form.addComponent(new TitleLabel(SettingsTexts.keywordsTitle()), 6, 0, 1, 6);
        form.addComponent(tagsList.getLabel(), 8, 1);
        form.addComponent(tagsList.getComponent(), 8, 3, 1, 3);
        form.addComponent(exclusionField.getComponent(), 10, 1, 1, 5, true, true, true, false);
        return form.build();
    }
}
