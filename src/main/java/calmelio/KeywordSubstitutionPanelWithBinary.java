package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Same as KeywordSubstitutionPanel but with a binary choice first.
 */
public final class KeywordSubstitutionPanelWithBinary {
    private final RadioButton binary;
    private final RadioButton noSubstitution;
    private final RadioButton compression;
    private final RadioButton expansion;
    private final RadioButton expansionWithLocker;
    private final RadioButton replacement;

    public KeywordSubstitutionPanelWithBinary() {
        ButtonGroup buttonGroup = new ButtonGroup();
        binary = new RadioButton(KeywordLabels.getBinaryLabel(), buttonGroup);
        noSubstitution = new RadioButton(KeywordLabels.getNoSubstitutionLabel(), buttonGroup);
        compression = new RadioButton(KeywordLabels.getCompressionLabel(), buttonGroup);
        expansion = new RadioButton(KeywordLabels.getExpansionLabel(), buttonGroup);
        expansionWithLocker = new RadioButton(KeywordLabels.getExpansionWithLockerLabel(), buttonGroup);
        replacement = new RadioButton(KeywordLabels.getReplacementLabel(), buttonGroup);
        noSubstitution.select();
    }

    /**
     * Falls back to NO_SUBSTITUTION when no other button is selected.
     */
    public KeywordSubstitution getSelectedMode() {
        if (binary.isSelected()) {
            return KeywordSubstitution.BINARY;
        }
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

    /**
     * One fill column; each button gets a new row, with a gap row between buttons.
     */
    public JComponent createPanel() {
        FormBuilder builder = new FormBuilder();
        builder.addGrowColumn();
        builder.addComponent(binary.getComponent(), builder.addRow(), 0);
        builder.addRowGap();
        builder.addComponent(noSubstitution.getComponent(), builder.addRow(), 0);
        builder.addRowGap();
        builder.addComponent(compression.getComponent(), builder.addRow(), 0);
        builder.addRowGap();
        builder.addComponent(expansion.getComponent(), builder.addRow(), 0);
        builder.addRowGap();
        builder.addComponent(expansionWithLocker.getComponent(), builder.addRow(), 0);
        builder.addRowGap();
        builder.addComponent(replacement.getComponent(), builder.addRow(), 0);
        return builder.build();
    }

    public void bindModel(PanelContext model) {
        binary.bind(model);
        noSubstitution.bind(model);
        compression.bind(model);
        expansion.bind(model);
        expansionWithLocker.bind(model);
        replacement.bind(model);
    }
}
