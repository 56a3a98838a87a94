package calmelio;

/**
 * A simple change kind for the diff blocks.
 *
 */
public final class ChangeKind implements LabeledOption {
    /**
     * The private constructor restricts instances to these three constants, which can be compared
     * by identity.
     */
    public static final ChangeKind ADDED = new ChangeKind("added", "Added");
    public static final ChangeKind REMOVED = new ChangeKind("removed", "Removed");
    public static final ChangeKind CHANGED = new ChangeKind("changed", "Changed");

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
