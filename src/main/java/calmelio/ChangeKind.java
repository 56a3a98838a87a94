package calmelio;

/**
 * A simple change kind for the diff blocks.
 *
 */
public final class ChangeKind implements LabeledOption {
    /**
     * The private constructor restricts instances to these constants, which can be compared
     * by identity.
     */
    public static final ChangeKind ADDED = new ChangeKind("added", "Added");
    public static final ChangeKind REMOVED = new ChangeKind("removed", "Removed");
    public static final ChangeKind CHANGED = new ChangeKind("changed", "Changed");
    // Kinds of a working-copy file compared with the repository.
    public static final ChangeKind UNCHANGED = new ChangeKind("unchanged", "Unchanged");
    public static final ChangeKind CONFLICT = new ChangeKind("conflict", "Conflict");
    public static final ChangeKind MISSING = new ChangeKind("missing", "Missing");
    public static final ChangeKind UNVERSIONED = new ChangeKind("unversioned", "Unversioned");
    public static final ChangeKind IGNORED = new ChangeKind("ignored", "Ignored");
    public static final ChangeKind NEEDS_UPDATE = new ChangeKind("needsUpdate", "Needs Update");

    private final String name;
    private final String displayName;

    private ChangeKind(String name, String displayName) {
        Assert.notNull((Object) name);
        Assert.notNull((Object) displayName);
        this.name = name;
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public String getLabel() {
        return displayName;
    }
}
