/*
 * Lets the user force a keyword substitution mode. A checkbox gates six radio buttons that share
 * one ButtonGroup, and getSelectedMode reports a mode only while the box is checked. The panel
 * handles the checkbox's events itself, enabling or disabling the radios to match. createPanel
 * builds the Swing component, and bindModel attaches every control to a PanelContext.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class KeywordOverridePanel implements EventHandler {
    private final CheckBox override;
    private final RadioButton binary;
    private final RadioButton noSubstitution;
    private final RadioButton compression;
    private final RadioButton expansion;
    private final RadioButton expansionWithLocker;
    private final RadioButton replacement;

    public KeywordOverridePanel() {

        override = new CheckBox(KeywordLabels.getOverrideLabel());
        ButtonGroup buttonGroup = new ButtonGroup();
        binary = new RadioButton(KeywordLabels.getBinaryLabel(), buttonGroup);
        noSubstitution = new RadioButton(KeywordLabels.getNoSubstitutionLabel(), buttonGroup);
        compression = new RadioButton(KeywordLabels.getCompressionLabel(), buttonGroup);
        expansion = new RadioButton(KeywordLabels.getExpansionLabel(), buttonGroup);
        expansionWithLocker = new RadioButton(KeywordLabels.getExpansionWithLockerLabel(), buttonGroup);
        replacement = new RadioButton(KeywordLabels.getReplacementLabel(), buttonGroup);
        override.addHandler(this);
        // noSubstitution starts selected, so checking the box without touching the radios yields
        // NO_SUBSTITUTION.
        noSubstitution.select();
    }

    @Override
    public void handle(ChangeSource event) {
        // Events from any other source are ignored.
        if (event == override) {
            boolean selected = override.isSelected();
            binary.setEnabled(selected);
            noSubstitution.setEnabled(selected);
            compression.setEnabled(selected);
            expansion.setEnabled(selected);
            expansionWithLocker.setEnabled(selected);
            replacement.setEnabled(selected);
        }
    }

    public KeywordSubstitution getSelectedMode() {
        // While the override is off the result is null, whatever radio is selected.
        if (override.isSelected()) {
            // Binary is tested on its own first. If no radio is selected, the chain falls through
            // to null as well.
            if (binary.isSelected()) {
                return KeywordSubstitution.BINARY;
            }
            if (noSubstitution.isSelected()) {
                return KeywordSubstitution.NO_SUBSTITUTION;
            } else if (compression.isSelected()) {
                return KeywordSubstitution.COMPRESSION;
            } else if (expansion.isSelected()) {
                return KeywordSubstitution.EXPANSION;
            } else if (expansionWithLocker.isSelected()) {
                return KeywordSubstitution.EXPANSION_LOCKER;
            } else if (replacement.isSelected()) {
                return KeywordSubstitution.REPLACEMENT;
            }
        }
        return null;
    }

    public JComponent createPanel() {
        FormBuilder formBuilder = new FormBuilder();
        // The checkbox starts in column 0 through addSpanning, while every radio goes in column 1,
        // so the fixed first column indents the radios beneath it.
        formBuilder.addFixedColumn(20);
        formBuilder.addFillColumn();
        formBuilder.addSpanning(override.getComponent(), formBuilder.addRow(), 0, 1, 2);
        // Each addRowGap puts a gap row between two controls.
        formBuilder.addRowGap();
        formBuilder.add(binary.getComponent(), formBuilder.addRow(), 1);
        formBuilder.addRowGap();
        formBuilder.add(noSubstitution.getComponent(), formBuilder.addRow(), 1);
        formBuilder.addRowGap();
        formBuilder.add(compression.getComponent(), formBuilder.addRow(), 1);
        formBuilder.addRowGap();
        formBuilder.add(expansion.getComponent(), formBuilder.addRow(), 1);
        formBuilder.addRowGap();
        formBuilder.add(expansionWithLocker.getComponent(), formBuilder.addRow(), 1);
        formBuilder.addRowGap();
        formBuilder.add(replacement.getComponent(), formBuilder.addRow(), 1);
        return formBuilder.build();
    }

    public void bindModel(PanelContext model) {
        override.attach(model);
        binary.attach(model);
        noSubstitution.attach(model);
        compression.attach(model);
        expansion.attach(model);
        expansionWithLocker.attach(model);
        replacement.attach(model);
    }

    public void resetOverride() {
        // handle is called directly after clearing the box so the radios are disabled at once,
        // through the same code that reacts to user changes.
        override.setSelected(false);
        handle(override);
    }
}
