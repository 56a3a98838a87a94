/*
 * Turns editors output into one FileLog per directory, each reported through editorsReceived. The
 * constructor walks the files first and fills pendingFiles with their local Files. Each
 * standard-stream line is split into directory, revision, date, author and comment. A new
 * directory flushes the current log, and a line with an empty directory adds to it. finished
 * flushes the current log and then reports an empty FileLog for each pending entry that was never
 * flushed.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

final class LogParser extends LineParser {
    /**
     * Expects an English month abbreviation, day, time and a four-digit year, after parseDate has
     * cut away the leading weekday.
     */
    private static final DateFormat DATE_FORMAT =
        new SimpleDateFormat("MMM dd HH:mm:ss yyyy", Locale.US);

    private final EventManager output;
    private final FileMapper fileMapper;
    /**
     * This set is filled by FileCollector during the constructor and emptied by finished.
     */
    final Set pendingFiles = new HashSet();
    private transient FileLog currentLog;

    public LogParser(final EventManager output,
        final FileMapper fileMapper, final FileWalker walker) {
        this.output = output;
        this.fileMapper = fileMapper;

        try {
            // A failing walk is printed and ignored, so the parser still works with whatever was
            // collected before the failure.
            walker.walk(new FileCollector(this, fileMapper));
        } catch (WalkException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processLine(final String str, final boolean isErrorMessage) {
        if (isErrorMessage) {
            return;
        }

        final LineTokenizer tokens = new LineTokenizer(str);
        final String directoryString = tokens.nextToken();
        final String revision = tokens.nextToken();
        final String dateString = tokens.nextToken();
        final String author = tokens.nextToken();
        final String commentString = tokens.nextToken();
        File directory;

        // Lines with fewer than five tokens are skipped.
        if (commentString == null) {
            return;
        }

        if (directoryString.length() > 0) {
            directory = fileMapper.resolve(directoryString);

            // A line for a different directory closes the current log, reports it and takes it out
            // of pending.
            if ((currentLog != null) &&
                !currentLog.getDirectory().equals(directory)) {
                flushLog(currentLog, true);
                currentLog = null;
            }

            if (currentLog == null) {
                currentLog = new FileLog(directory);
            }
        } else if (currentLog == null) {
            return;
        }

        try {
            final Date date = parseDate(dateString);
            currentLog.addEntry(date, revision, author, commentString);
        } catch (ParseException pe) {
            // The editor is still listed; only its date is unknown.
            currentLog.addEntry(null, revision, author, commentString);
        }
    }

    @Override
    public void finished() {
        if (currentLog != null) {
            flushLog(currentLog, true);
            currentLog = null;
        }

        // flush the rest of the logs, that had no entries
        for (Iterator i = pendingFiles.iterator(); i.hasNext();) {
            final File directory = (File) i.next();
            flushLog(new FileLog(directory), false);
            i.remove();
        }
    }

    private void flushLog(final FileLog log, final boolean remove) {
        output.editorsReceived(log);

        // remove is true for logs built from output lines, so finished does not report their
        // directory again as empty.
        if (remove) {
            pendingFiles.remove(log.getDirectory());
        }
    }

    private static Date parseDate(final String dateString)
        throws ParseException {
        // Without a space, parsing starts at 0; otherwise the first word, usually the weekday, is
        // cut off.
        int beginPos = dateString.indexOf(' ');
        beginPos = Math.max(beginPos, 0);

        int endPos = dateString.lastIndexOf(' ');

        if (endPos < 0) {
            throw new ParseException("could not find last space in '" +
                dateString + "'", 0);
        }

        // a trailing four-digit year belongs to the date
        if (countDigits(endPos, dateString) == 4) {
            endPos = dateString.length();
        }

        // Trim as String.substring does not trim
        final String dateToParse = dateString.substring(beginPos, endPos).trim();
        return DATE_FORMAT.parse(dateToParse);
    }

    /**
     * Returns how many characters follow currentPos, or 0 as soon as one of them is not a digit;
     * an empty tail also gives 0.
     */
    private static int countDigits(int currentPos, String str) {
        int len = str.length();
        int charCount = 0;
        ++currentPos;

        while (currentPos < len) {
            final char c = str.charAt(currentPos);

            if (c < '0' || c > '9') {
                return 0;
            }

            ++charCount;
            ++currentPos;
        }

        return charCount;
    }
}
