/*
 * Offers all six keyword substitution modes, binary included, as one radio group that starts on
 * noSubstitution. getSelectedMode reads the group back as a KeywordSubstitution constant, and
 * createPanel stacks the six buttons in a single fill column. Unlike the five-mode panel, there is
 * no setter and no enable switch.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class KeywordSubstitutionPanelWithBinary {
    private final RadioButton binary;
    private final RadioButton noSubstitution;
    private final RadioButton compression;
    private final RadioButton expansion;
    private final RadioButton expansionWithLocker;
    private final RadioButton replacement;

    public KeywordSubstitutionPanelWithBinary() {
        // Sharing one ButtonGroup makes the six choices mutually exclusive.
        ButtonGroup buttonGroup = new ButtonGroup();
        binary = new RadioButton(KeywordLabels.getBinaryLabel(), buttonGroup);
        noSubstitution = new RadioButton(KeywordLabels.getNoSubstitutionLabel(), buttonGroup);
        compression = new RadioButton(KeywordLabels.getCompressionLabel(), buttonGroup);
        expansion = new RadioButton(KeywordLabels.getExpansionLabel(), buttonGroup);
        expansionWithLocker = new RadioButton(KeywordLabels.getExpansionWithLockerLabel(), buttonGroup);
        replacement = new RadioButton(KeywordLabels.getReplacementLabel(), buttonGroup);
        // Selected after the group is formed, so the panel starts with a mode already chosen.
        noSubstitution.select();
    }

    public KeywordSubstitution getSelectedMode() {
        // Binary is tested first, then the text modes. Any other state, including no selection,
        // reports NO_SUBSTITUTION without testing noSubstitution.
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

    public JComponent createPanel() {
        FormBuilder builder = new FormBuilder();
        // One fill column holds every button, and each row except the last is followed by a gap
        // row.
        builder.addFillColumn();
        builder.add(binary.getComponent(), builder.addRow(), 0);
        builder.addRowGap();
        builder.add(noSubstitution.getComponent(), builder.addRow(), 0);
        builder.addRowGap();
        builder.add(compression.getComponent(), builder.addRow(), 0);
        builder.addRowGap();
        builder.add(expansion.getComponent(), builder.addRow(), 0);
        builder.addRowGap();
        builder.add(expansionWithLocker.getComponent(), builder.addRow(), 0);
        builder.addRowGap();
        builder.add(replacement.getComponent(), builder.addRow(), 0);
        return builder.build();
    }

    public void bindModel(PanelContext model) {
        binary.attach(model);
        noSubstitution.attach(model);
        compression.attach(model);
        expansion.attach(model);
        expansionWithLocker.attach(model);
        replacement.attach(model);
    }
}
