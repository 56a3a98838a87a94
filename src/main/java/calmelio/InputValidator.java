/*
 * Static checks for dialog input, each throwing a ValidationException that carries the offending
 * field and a message for the user. They cover a date that is present, a revision of at least two
 * numeric parts, the shape of a tag name, a user name without ':' or '@', and text limited to
 * ASCII. validateText just delegates to the ASCII check.
 */
package calmelio;

import java.io.IOException;
import java.io.StringReader;

public final class InputValidator {
    public static void checkDateNotEmpty(final InputField inputField) throws ValidationException {
        final String date = inputField.getText();
        if (date == null) {
            throw new ValidationException(inputField, "Date must not be empty!");
        }
    }
    public static void checkRevisionFormat(final InputField revisionField) throws ValidationException {
        final String revision = revisionField.getText();
        try {
            // parseRevision splits at dots, so "1.2" passes and "1" fails for having one part. A
            // null text yields null and fails. A non-numeric part such as "1.x" throws
            // NumberFormatException, which becomes the invalid-revision message.
            final int[] components = RevisionParser.parseRevision(revision);
            if (components == null || components.length < 2)
                throw new ValidationException(revisionField, "Revision must consist at least of two sub-revisions!");

        } catch (final NumberFormatException e) {
            throw new ValidationException(revisionField, "Invalid revision entered!");
        }
    }

    public static void checkTagName(final String name, final EditorSpec location) throws ValidationException {
        // The checks run in order: missing tag, then first character not a letter, then any of the
        // listed characters anywhere in the name.
        if (name == null)
            throw new ValidationException(location, "Please enter a tag.");
        else if (!Character.isLetter(name.charAt(0)))
            throw new ValidationException(location, "The tag must start with a letter.");
        else {
            final String invalidChars = " $,.:;@";
            for (int i = 0; i < invalidChars.length(); i++) {
                // Each forbidden character is tested in turn, and the first one found ends the
                // check with a message listing them all.
                if (IconUtils.contains(name, invalidChars.charAt(i))) {

                    throw new ValidationException(location, "The tag must not contain any of these characters: ' $,.:;@'.");
                }
            }
        }
    }

    public static void checkUserName(final InputField nameInput, final boolean allowSpaces)
            throws ValidationException {
        final String name = nameInput.getText();
        if (name == null)
            throw new ValidationException(nameInput, "Please enter the user name.");
        else {

            // The scan stops at the first colon, '@' or disallowed space, and that character
            // decides the message.
            for (int i = 0; i < name.length(); i++) {
                final char c = Character.toUpperCase(name.charAt(i));

                if (c == ':')
                    throw new ValidationException(nameInput, "The user name must not contain a colon.");
                else if (c == '@')
                    throw new ValidationException(nameInput, "The user name must not contain a '@'.");
                else if (c == ' ' && !allowSpaces)
                    throw new ValidationException(nameInput, "The user name must not contain a space.");

            }
        }
    }

    /**
     * Checks whether the text in the given input field is encodable to ASCII.
     *
     * @throws ValidationException
     *             Thrown when the check fails.
     */
    public static void checkAsciiOnly(final InputField input) throws ValidationException {
        final String text = input.getText();
        if (text == null)
            return;
        try {
            final StringReader reader = new StringReader(text);

            // Each character is written to an AsciiWriter for US-ASCII. The first one it cannot
            // encode raises UnsupportedCharException, which becomes the Unicode message.
            final AsciiWriter writer = new AsciiWriter(java.nio.charset.StandardCharsets.US_ASCII);
            int c = reader.read();
            while (c >= 0) {
                writer.write(c);
                c = reader.read();
            }
        } catch (final UnsupportedCharException e) {
            throw new ValidationException(input,
                    "Unicode characters are not supported. Please use only ASCII characters.");
        } catch (final IOException ignore) {
            // Should not occur.
            Assert.unreachable(ignore);
        }
    }

    /** The same as {@link #checkAsciiOnly}. */
    public static void validateText(final InputField input) throws ValidationException {
        checkAsciiOnly(input);
    }
}
