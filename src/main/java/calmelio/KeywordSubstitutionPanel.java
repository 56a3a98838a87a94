/*
 * Offers the five text keyword substitution modes, with no binary choice, as one radio group that
 * starts on noSubstitution. getSelectedMode and setSelectedMode translate between the group and
 * KeywordSubstitution constants. createPanel lays the buttons out one per row, and setEnabled
 * switches all of them together.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class KeywordSubstitutionPanel {
    private final RadioButton noSubstitution;
    private final RadioButton expansion;
    private final RadioButton compression;
    private final RadioButton expansionWithLocker;
    private final RadioButton replacement;

    public KeywordSubstitutionPanel() {
        ButtonGroup buttonGroup = new ButtonGroup();
        noSubstitution = new RadioButton(KeywordLabels.getNoSubstitutionLabel(), buttonGroup);
        compression = new RadioButton(KeywordLabels.getCompressionLabel(), buttonGroup);
        expansion = new RadioButton(KeywordLabels.getExpansionLabel(), buttonGroup);
        expansionWithLocker = new RadioButton(KeywordLabels.getExpansionWithLockerLabel(), buttonGroup);
        replacement = new RadioButton(KeywordLabels.getReplacementLabel(), buttonGroup);
        noSubstitution.select();
    }

    public KeywordSubstitution getSelectedMode() {
        // The checks run in a fixed order, and anything unmatched, including no selection at all,
        // counts as NO_SUBSTITUTION, so noSubstitution itself is never tested.
        if (compression.isSelected()) {
            return KeywordSubstitution.COMPRESSION;
        }
        if (expansion.isSelected()) {
            return KeywordSubstitution.EXPANSION;
        }
        if (expansionWithLocker.isSelected()) {
            return KeywordSubstitution.EXPANSION_LOCKER;
        }
        if (replacement.isSelected()) {
            return KeywordSubstitution.REPLACEMENT;
        }
        return KeywordSubstitution.NO_SUBSTITUTION;
    }

    public void setSelectedMode(KeywordSubstitution mode) {
        // Every value not matched here selects expansion, including null and BINARY. Setting
        // BINARY and then reading the mode back therefore returns EXPANSION.
        if (mode == KeywordSubstitution.NO_SUBSTITUTION) {
            noSubstitution.select();
        } else if (mode == KeywordSubstitution.COMPRESSION) {
            compression.select();
        } else if (mode == KeywordSubstitution.EXPANSION_LOCKER) {
            expansionWithLocker.select();
        } else if (mode == KeywordSubstitution.REPLACEMENT) {
            replacement.select();
        } else {
            expansion.select();
        }
    }

    public JComponent createPanel() {
        FormBuilder formBuilder = new FormBuilder();
        // A gap column at index 1 separates columns 0 and 2. The five button rows sit at indexes
        // 0, 2, 4, 6 and 8, with gap rows between them.
        formBuilder.addColumn();
        formBuilder.addColumnGap();
        formBuilder.addColumn();
        formBuilder.addRow();
        formBuilder.addRowGap();
        formBuilder.addRow();
        formBuilder.addRowGap();
        formBuilder.addRow();
        formBuilder.addRowGap();
        formBuilder.addRow();
        formBuilder.addRowGap();
        formBuilder.addRow();
        // The first argument steps by two to skip the gap rows, and every button goes in column 0.
        formBuilder.addButton(noSubstitution, 0, 0);
        formBuilder.addButton(compression, 2, 0);
        formBuilder.addButton(expansion, 4, 0);
        formBuilder.addButton(expansionWithLocker, 6, 0);
        formBuilder.addButton(replacement, 8, 0);
        return formBuilder.build();
    }

    public void bindModel(PanelContext model) {
        noSubstitution.attach(model);
        compression.attach(model);
        expansion.attach(model);
        expansionWithLocker.attach(model);
        replacement.attach(model);
    }

    public void setEnabled(boolean enabled) {
        // This only changes whether the buttons are enabled; the method does not touch the
        // selection.
        noSubstitution.setEnabled(enabled);
        compression.setEnabled(enabled);
        expansion.setEnabled(enabled);
        expansionWithLocker.setEnabled(enabled);
        replacement.setEnabled(enabled);
    }
}
