/*
 * Fixed set of eight line diff states. The constructor is private, so only these constants exist
 * and code compares them with ==, as DiffColors and DiffStyle do. toString returns the lowercase
 * label each constant was built with.
 */
package calmelio;

public final class DiffState {
    public static final DiffState EQUAL = new DiffState("equal");
    public static final DiffState CHANGED = new DiffState("changed");
    public static final DiffState CHANGED_EQUAL_BASE = new DiffState("changed-equal-base");
    public static final DiffState ADDED = new DiffState("added");
    public static final DiffState ADDED_EQUAL_BASE = new DiffState("added-equal-base");
    public static final DiffState REMOVED = new DiffState("removed");
    public static final DiffState REMOVED_EQUAL_BASE = new DiffState("removed-equal-base");
    public static final DiffState CONFLICTED = new DiffState("conflicted");
    private final String description;

    private DiffState(String description) {
        this.description = description;
    }

    public String toString() {
        return this.description;
    }
}
