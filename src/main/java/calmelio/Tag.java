package calmelio;

/**
 * A tag name together with a positive or negative flag.
 */
public final class Tag {

    private final String name;
    private final boolean positive;

    Tag(String name, boolean positive) {
        this.name = name;
        this.positive = positive;
    }

    /**
     * Returns the tag name prefixed with the plus sign if the tag is positive,
     * otherwise with the minus sign.
     *
     * @return The formatted tag name.
     */
    @Override
    public String toString() {
        // For example, a positive tag "REL_1" prints as "+REL_1" and a negative one as "-REL_1".
        return this.positive ? "+" + this.name : "-"
                + this.name;
    }

    /**
     * Returns the name of this tag without the sign prefix used by <code>toString</code>.
     * @return The tag name.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns whether this tag is positive.
     * @return true if this tag is positive; false if it is negative.
     */
    public boolean isPositive() {
        return this.positive;
    }

    /**
     * The empty tag has a null name and is negative, so toString gives "-null".
     */
    public static Tag createEmpty() {
        return new Tag(null, false);
    }

}
