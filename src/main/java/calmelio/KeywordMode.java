/*
 * Models keyword substitution modes as labelled, ordered instances rather than an enum. Each mode
 * has a display label, a command label and an ordinal taken from creation order. fromSettings
 * turns an entry's keyword option into one of these instances, and compareTo sorts modes by
 * ordinal.
 */
package calmelio;

public final class KeywordMode implements Comparable {

    private final static KeywordMode BINARY;
    private final static KeywordMode TEXT_NO_KEYWORD_SUBSTITUTION;
    private final static KeywordMode TEXT_KEYWORD_COMPRESSION;
    private final static KeywordMode TEXT_KEYWORD_EXPANSION;
    private final static KeywordMode TEXT_KEYWORD_EXPANSION_LOCKER;
    private final static KeywordMode TEXT_KEYWORD_REPLACEMENT;
    private final static KeywordMode UNKNOWN;
    /** The modes offered in the CVS settings: the server's default, -kkv, -kk and -ko. */
    public final static KeywordMode AUTO;
    public final static KeywordMode FULL;
    public final static KeywordMode KEYS_ONLY;
    public final static KeywordMode OFF;

    static {
        // Ordinals follow construction order here, from BINARY at 0 through AUTO at 7, so
        // reordering these lines changes how modes sort.
        BINARY = new KeywordMode("Binary", null);
        TEXT_NO_KEYWORD_SUBSTITUTION = new KeywordMode("Text, no keyword substitution", "Text (-ko)");
        TEXT_KEYWORD_COMPRESSION = new KeywordMode("Text, keyword compression", "Text (-kk)");
        TEXT_KEYWORD_EXPANSION = new KeywordMode("Text, keyword expansion", "Text (-kkv)");
        TEXT_KEYWORD_EXPANSION_LOCKER = new KeywordMode("Text, keyword expansion, locker", "Text (-kkvl)");
        TEXT_KEYWORD_REPLACEMENT = new KeywordMode("Text, keyword replacement", "Text (-kv)");
        UNKNOWN = new KeywordMode("Unknown", null);
        AUTO = new KeywordMode("Automatic (server default)", null);
        // FULL, KEYS_ONLY and OFF alias existing instances rather than creating new ones, so they
        // share ordinals and labels with them.
        FULL = TEXT_KEYWORD_EXPANSION;
        KEYS_ONLY = TEXT_KEYWORD_COMPRESSION;
        OFF = TEXT_NO_KEYWORD_SUBSTITUTION;
    }

    private final String label;
    private final String commandLabel;
    private final int ordinal;
    /**
     * This field has no initializer and is still zero when the static block runs. An initializer
     * here would execute after the block and reset the counter.
     */
    private static int nextOrdinal;

    public static KeywordMode fromSettings(EntryInfo commandOptions) {
        // A null entry yields null rather than UNKNOWN.
        if (commandOptions == null) {
            return null;
        }
        String parameter = commandOptions.getKeywordOption();
        // With no keyword option the result is the expansion mode, which is the same instance as
        // FULL.
        if (parameter == null) {
            return TEXT_KEYWORD_EXPANSION;
        }
        // UNKNOWN remains for options without the -k prefix and for suffixes that match none of
        // the names below. Each suffix is compared as text with the constant's toString.
        KeywordMode mode = UNKNOWN;
        if (parameter.startsWith("-k")) {
            String keywordMode = parameter.substring("-k".length());
            if (KeywordSubstitution.BINARY.toString().equals(keywordMode)) {
                mode = BINARY;
            } else if (KeywordSubstitution.OLD.toString().equals(keywordMode)) {
                mode = TEXT_NO_KEYWORD_SUBSTITUTION;
            } else if (KeywordSubstitution.KEYWORD.toString().equals(keywordMode)) {
                mode = TEXT_KEYWORD_COMPRESSION;
            } else if (KeywordSubstitution.KEYWORD_VALUE.toString().equals(keywordMode)) {
                mode = TEXT_KEYWORD_EXPANSION;
            } else if (KeywordSubstitution.KEYWORD_VALUE_LOCKER.toString().equals(keywordMode)) {
                mode = TEXT_KEYWORD_EXPANSION_LOCKER;
            } else if (KeywordSubstitution.VALUE.toString().equals(keywordMode)) {
                mode = TEXT_KEYWORD_REPLACEMENT;
            }
        }
        return mode;
    }

    private KeywordMode(String label, String commandLabel) {
        this.label = label;
        // Without a command label the display label is reused, so BINARY's command label is also
        // "Binary".
        this.commandLabel = commandLabel != null ? commandLabel : label;
        ordinal = nextOrdinal++;
    }

    @Override
    public int compareTo(Object o) {
        // Any argument that is not a KeywordMode throws ClassCastException from this cast.
        KeywordMode other = (KeywordMode)o;
        return Integer.compare(ordinal, other.ordinal);
    }

    @Override
    public String toString() {
        return label;
    }

    public String getLabel() {
        return label;
    }

    public String getCommandLabel() {
        return commandLabel;
    }
}
