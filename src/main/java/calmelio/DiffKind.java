/*
 * Closed set of four file diff states, each carrying the name returned by toString, a display
 * label and a numeric code from 0 to 3.
 */
package calmelio;

/**
 * The kind of diff state of a file.
 */
public final class DiffKind implements LabeledOption {
    public static final DiffKind EQUAL = new DiffKind("equal", "Equal", 0);
    public static final DiffKind ADDED = new DiffKind("added", "Added", 1);
    public static final DiffKind REMOVED = new DiffKind("removed", "Removed", 2);
    public static final DiffKind CHANGED = new DiffKind("changed", "Changed", 3);
    private final String name;
    private final String displayName;
    /**
     * Distinct for each constant; since the constructor is private and equals is not overridden,
     * the constants compare by identity.
     */
    private final int code;

    private DiffKind(String name, String displayName, int code) {
        Assert.notNull((Object) name);
        Assert.notNull((Object) displayName);
        this.name = name;
        this.displayName = displayName;
        this.code = code;
    }

    @Override
    public String getLabel() {
        return displayName;
    }

    @Override
    public String toString() {
        return name;
    }

    public int getCode() {
        return code;
    }
}
