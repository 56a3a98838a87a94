/*
 * Matcher over wildcard patterns split from text at a given separator; each piece is trimmed,
 * empty pieces are dropped, and text matches when any pattern does.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class PatternList implements StringMatcher {
    private final List patterns;

    public PatternList(String text, char separator) {
        patterns = new ArrayList();
        for (StringTokenizer tokens = new StringTokenizer(text, String.valueOf(separator));
             tokens.hasMoreTokens();) {
            String part = tokens.nextToken();
            // With ',' as separator, the text "*.java, ,*.kt" gives "*.java" and "*.kt".
            part = part.trim();
            if (part.length() > 0)
                patterns.add(new WildcardPattern(part));
        }

    }

    @Override
    public boolean matches(String text) {
        for (int index = 0; index < patterns.size(); index++) {
            if (((WildcardPattern) patterns.get(index)).matches(text))
                return true;
        }
        return false;
    }
}
