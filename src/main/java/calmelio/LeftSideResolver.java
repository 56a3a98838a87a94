/*
 * Resolves a pair of lines to the attributes of the first line and ignores the second.
 */
package calmelio;

public final class LeftSideResolver implements LineAttributesResolver {
    @Override
    public LineAttributes resolve(LineItem first, LineItem second) {
        return first.getAttributes();
    }
}
