/*
 * Holds the fixed display strings for the keyword substitution choices, each naming its CVS -k
 * option, plus the override checkbox label. The panels and KeywordModeLabels read them from here,
 * so the wording matches everywhere.
 */
package calmelio;

public final class KeywordLabels {

    public static String getBinaryLabel() {
        return "Binary (-kb)";
    }

    public static String getNoSubstitutionLabel() {
        return "No keyword substitution (-ko)";
    }

    public static String getCompressionLabel() {
        return "Keyword compression (-kk)";
    }

    public static String getExpansionLabel() {
        return "Keyword expansion (-kkv)";
    }

    public static String getExpansionWithLockerLabel() {
        return "Keyword expansion with locker (-kkvl)";
    }

    public static String getReplacementLabel() {
        return "Keyword replacement (-kv)";
    }

    public static String getOverrideLabel() {
        return "Override default keyword substitution mode";
    }
}
