/*
 * Fixed set of keyword substitution modes, each holding the flag text written after -k. The
 * constructor is private, so the six constants are the only instances and can be compared with ==.
 * The aliases refer to the same objects.
 */
package calmelio;

public final class KeywordSubstitution {
    public static final KeywordSubstitution BINARY = new KeywordSubstitution("b");

    public static final KeywordSubstitution KEYWORD = new KeywordSubstitution("k");

    public static final KeywordSubstitution KEYWORD_VALUE = new KeywordSubstitution("kv");

    public static final KeywordSubstitution KEYWORD_VALUE_LOCKER = new KeywordSubstitution("kvl");

    public static final KeywordSubstitution OLD = new KeywordSubstitution("o");

    public static final KeywordSubstitution VALUE = new KeywordSubstitution("v");

    /** The same modes under the names of the keyword panels: -ko, -kk, -kkv, -kkvl and -kv. */
    public static final KeywordSubstitution NO_SUBSTITUTION = OLD;
    public static final KeywordSubstitution COMPRESSION = KEYWORD;
    public static final KeywordSubstitution EXPANSION = KEYWORD_VALUE;
    public static final KeywordSubstitution EXPANSION_LOCKER = KEYWORD_VALUE_LOCKER;
    public static final KeywordSubstitution REPLACEMENT = VALUE;

    /**
     * Matches the flag exactly and case-sensitively: "kv" returns KEYWORD_VALUE, the same object
     * as EXPANSION, while "KV", unknown text or null return null.
     */
    public static KeywordSubstitution fromString(String string) {
        if (string == null) {
            return null;
        }
        if (string.equals(BINARY.flag)) {
            return BINARY;
        }
        if (string.equals(KEYWORD.flag)) {
            return KEYWORD;
        }
        if (string.equals(KEYWORD_VALUE.flag)) {
            return KEYWORD_VALUE;
        }
        if (string.equals(KEYWORD_VALUE_LOCKER.flag)) {
            return KEYWORD_VALUE_LOCKER;
        }
        if (string.equals(OLD.flag)) {
            return OLD;
        }
        if (string.equals(VALUE.flag)) {
            return VALUE;
        }
        return null;
    }

    /**
     * Null-safe inverse of fromString: BINARY gives "b", and null gives null.
     */
    public static String asString(KeywordSubstitution keywordSubstitution) {
        return keywordSubstitution == null ? null : keywordSubstitution.toString();
    }

    private final String flag;

    private KeywordSubstitution(String flag) {
        this.flag = flag;
    }

    /**
     * Request writers send this text after -k, so changing it changes the arguments sent.
     */
    @Override
    public String toString() {
        return flag;
    }
}
