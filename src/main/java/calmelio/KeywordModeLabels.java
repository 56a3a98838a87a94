package calmelio;

/**
 * Maps a substitution mode to its label text.
 */
public final class KeywordModeLabels {

    public static String getLabel(KeywordSubstitution mode) {
        if (mode == KeywordSubstitution.BINARY) {
            return KeywordLabels.getBinaryLabel();
        } else if (mode == KeywordSubstitution.OLD) {
            return KeywordLabels.getNoSubstitutionLabel();
        } else if (mode == KeywordSubstitution.KEYWORD) {
            return KeywordLabels.getCompressionLabel();
        } else if (mode == KeywordSubstitution.KEYWORD_VALUE) {
            return KeywordLabels.getExpansionLabel();
        } else if (mode == KeywordSubstitution.KEYWORD_VALUE_LOCKER) {
            return KeywordLabels.getExpansionWithLockerLabel();
        } else if (mode == KeywordSubstitution.VALUE) {
            return KeywordLabels.getReplacementLabel();
        } else {
            // Null, or any other mode, gives null.
            return null;
        }
    }
}
