/*
 * Maps a KeywordSubstitution constant to its shared display label by identity comparison. Null, or
 * any constant not listed, yields null, so callers must handle a missing label.
 */
package calmelio;

public final class KeywordModeLabels {

    public static String getLabel(KeywordSubstitution mode) {
        // For example, EXPANSION yields "Keyword expansion (-kkv)".
        if (mode == KeywordSubstitution.BINARY) {
            return KeywordLabels.getBinaryLabel();
        } else if (mode == KeywordSubstitution.NO_SUBSTITUTION) {
            return KeywordLabels.getNoSubstitutionLabel();
        } else if (mode == KeywordSubstitution.COMPRESSION) {
            return KeywordLabels.getCompressionLabel();
        } else if (mode == KeywordSubstitution.EXPANSION) {
            return KeywordLabels.getExpansionLabel();
        } else if (mode == KeywordSubstitution.EXPANSION_LOCKER) {
            return KeywordLabels.getExpansionWithLockerLabel();
        } else if (mode == KeywordSubstitution.REPLACEMENT) {
            return KeywordLabels.getReplacementLabel();
        } else {
            return null;
        }
    }
}
