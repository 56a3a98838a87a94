package calmelio;

/**
 * Compare options that ignore nothing; used for the initial comparison of a file.
 */
final class FalseCompareOptions implements ComparisonOptions {
    /**
     * Every ignore flag is false and the mode is DEFAULT, so the first comparison sees every
     * difference.
     */
    @Override
    public boolean isIgnoreCase() {
        return false;
    }

    @Override
    public boolean isIgnoreWhitespace() {
        return false;
    }

    @Override
    public CompareMode getMode() {
        return CompareMode.DEFAULT;
    }

    @Override
    public boolean isIgnoreBlankLines() {
        return false;
    }
}
