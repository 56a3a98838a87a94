/*
 * Formats a value by returning it unchanged. Any non-String value fails the cast in format, and
 * null passes through as null.
 */
package calmelio;

final class StringIdentity implements TextFormatter {
    public String identity(final String str) {
        return str;
    }

    @Override
    public String format(final Object o) {
        return identity((String) o);
    }
}
