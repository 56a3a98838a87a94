/*
 * File filter built from a ';'-separated spec of wildcard patterns; a file passes when its
 * normalized name matches any pattern. Equality and hash code depend on the normalized spec alone,
 * so filters with different display names but the same spec are equal.
 */
package calmelio;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class PatternFileFilter implements ChooserFilter {
    private final List patterns;
    private final String displayName;
    private final String spec;

    public PatternFileFilter(String displayName, String spec) {
        patterns = new LinkedList();
        spec = StringUtil.normalize(spec);
        this.displayName = displayName;
        this.spec = spec;
        // StringTokenizer skips empty pieces, so "*.txt;;*.md" yields two patterns; the pieces are
        // not trimmed.
        for (StringTokenizer tokens = tokenize(); tokens.hasMoreTokens(); ) {
            String part = tokens.nextToken();
            patterns.add(new WildcardPattern(part));
        }
    }

    @Override
    public final String getDisplayName() {
        return displayName;
    }

    @Override
    public final String getSpec() {
        return spec;
    }

    @Override
    public final boolean accepts(File file) {
        // The name is normalized the same way as the spec, so both sides are compared in one form.
        String name = StringUtil.normalize(file.getName());
        for (int index = 0; index < patterns.size(); index++) {
            if (((WildcardPattern) patterns.get(index)).matches(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        return displayName;
    }

    @Override
    public final boolean equals(Object value) {
        if (!(value instanceof PatternFileFilter))
            return false;
        return ((PatternFileFilter) value).spec.equals(spec);
    }

    @Override
    public final int hashCode() {
        return spec != null ? spec.hashCode() : 0;
    }

    final StringTokenizer tokenize() {
        return new StringTokenizer(spec, ";");
    }
}
