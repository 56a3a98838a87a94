/*
 * Turns annotate output into one FileAnnotations per file. Error-stream lines beginning
 * "Annotations for " open a new file and flush the previous one. Standard-stream lines become
 * AnnotationLine entries on the current file. finished hands the current file to the event manager
 * and clears it, so currentFile is the state shared by processLine and finished. Lines that arrive
 * before any header, or that do not match the expected shape, are dropped.
 */
package calmelio;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class AnnotateParser extends LineParser {
    private static final AppLogger logger =
        AppLoggers.get("javacvs.annotate.parser");
    /**
     * Parses dates shaped as a two-digit day, an English month abbreviation and a two-digit year,
     * separated by hyphens.
     */
    private static final DateFormat DATE_FORMAT =
        new SimpleDateFormat("dd-MMM-yy", Locale.US);

    private final EventManager output;
    private final ReaderFactory converter;
    /**
     * Null before the first header and after each flush; parseLine ignores lines while it is null.
     */
    private FileAnnotations currentFile;

    public static ResponseListener create(final EventManager output,
        final ReaderFactory converter, final boolean binary) {
        // The parser decodes text with whatever reader factory Converters.select returns for the
        // binary flag.
        return new AnnotateParser(output, Converters.select(binary, converter));
    }

    private AnnotateParser(final EventManager output, final ReaderFactory converter) {
        Assert.notNull(output);
        Assert.notNull(converter);

        this.output = output;
        this.converter = converter;
    }

    @Override
    public void finished() {
        // A call with no open file does nothing, so repeated calls report each file only once.
        if (currentFile == null) {
            return;
        }

        output.annotationsReceived(currentFile);
        currentFile = null;
    }

    @Override
    public void processLine(final String line, final boolean isErrorMessage) {
        if (isErrorMessage) {
            if (!line.startsWith("Annotations for ")) {
                return;
            }

            // The previous file is reported before the new one replaces it, so no annotations are
            // lost between headers.
            finished();

            // The name is the text after the last slash, so "Annotations for src/Foo.java" gives
            // "Foo.java". Without a slash it is everything after the prefix, so "Annotations for
            // Foo.java" also gives "Foo.java".
            final int lastSlashPos = line.lastIndexOf('/');
            String fileName;

            if (lastSlashPos >= 0) {
                fileName = line.substring(lastSlashPos + 1);
            } else {
                fileName = line.substring(
                        "Annotations for ".length());
            }

            currentFile = new FileAnnotations(fileName);
        } else {
            parseLine(line);
        }
    }

    private void parseLine(final String line) {
        if (currentFile == null) {
            // No current file.
            return;
        }

        // Expected shape is "revision (author date): text"; lines without both markers are
        // skipped.
        final int openingBracePos = line.indexOf(" (");

        if (openingBracePos < 0) {
            return;
        }

        // The closing marker is searched only after the opening one, so a "): " earlier in the
        // line cannot end the author part.
        final int closingBracePos = line.indexOf("): ", openingBracePos + 1);

        if (closingBracePos < 0) {
            return;
        }

        // For "1.3 (user1 05-Mmm-04): int x;" the revision is "1.3", authorAndDate is "user1
        // 05-Mmm-04" and the text is "int x;".
        final String revision = line.substring(0, openingBracePos).trim();
        final String authorAndDate = line.substring(openingBracePos + " (".length(),
                closingBracePos);
        final String text = convertText(line.substring(closingBracePos
                    + "): ".length()));
        // The date is the last space-separated word inside the parentheses, the rest is the
        // author.
        final int lastSpacePos = authorAndDate.lastIndexOf(' ');

        // Without a space there is no separate date, so the line is dropped.
        if (lastSpacePos < 0) {
            return;
        }

        final String author = authorAndDate.substring(0, lastSpacePos).trim();
        final String dateString = authorAndDate.substring(lastSpacePos + 1);
        Date date;

        try {
            // An unparseable date is logged and the whole line is dropped rather than stored with
            // no date.
            date = DATE_FORMAT.parse(dateString);
        } catch (ParseException ex) {
            logger.error("", ex);

            return;
        }

        final AnnotationLine entry = new AnnotationLine(author, revision,
                date, text);
        currentFile.addEntry(entry);
    }

    private String convertText(final String textStr) {
        // The text is turned back into bytes with ISO-8859-1, so each char from 0 to 255 maps to
        // exactly one byte, and those bytes are decoded again through the converter. If a read
        // fails, the error is logged and the characters read so far are returned.
        final StringBuffer buf = new StringBuffer(textStr.length());
        final InputStream in = new ByteArrayInputStream(textStr.getBytes(StandardCharsets.ISO_8859_1));

        try {
            final Reader reader = converter.createReader(in);

            try {
                int c = reader.read();

                while (c >= 0) {
                    buf.append((char) c);
                    c = reader.read();
                }
            } finally {
                try {
                    // A failure on close is ignored because every character has already been read.
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        } catch (IOException ex) {
            logger.error("", ex);
        }

        return buf.toString();
    }
}
