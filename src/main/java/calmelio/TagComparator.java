package calmelio;

import java.util.Comparator;

/**
 * Compares tags by their name alphabetically (case-insensitive).
 *
 * @see Tag
 */
public final class TagComparator implements Comparator {

    private static final TagComparator INSTANCE = new TagComparator();

    public static TagComparator getInstance() {
        return INSTANCE;
    }

    private TagComparator() {
    }

    /**
     * Compares the names of both tags, ignoring case.
     *
     * @param tag1 The first tag
     * @param tag2 The second tag
     * @return A value consistent with the standard Comparator contract.
     */
    public int compareTags(Tag tag1, Tag tag2) {
        return tag1.getName().compareToIgnoreCase(tag2.getName());
    }

    /**
     * Implements the java.util.Comparator interface to sort sequences of Tag.
     * Throws ClassCastException if the types of o1 and o2 are not Tag.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return this.compareTags((Tag) o1, (Tag) o2);
    }


}
