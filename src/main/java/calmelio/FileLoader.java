package calmelio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FileLoader {

    public static void openFile(final EditorList viewers, final File selectedFile,
            final DecoderFactory decoder,
            final StartupOptions startupOptions,
            final DialogHost host) {

        // Can we find a viewer for this type of file?
        FileHandler handler = viewers.findHandler(selectedFile.getName());
        // A matching viewer takes priority over the plain text or hex display.
        if (handler != null) {
            handler.open(selectedFile, host);
        } else {
            // Nope, so display the file with a general viewer.
            showFileContents(decoder, selectedFile, host, startupOptions);
        }
    }

    private static void showFileContents(final DecoderFactory decoder,
            final File selectedFile, final DialogHost host,
            final StartupOptions startupOptions) {

        final List lines = new ArrayList();
        try {
            final TextFileDetector detector = new TextFileDetector(decoder);
            final boolean loadText = detector.isTextFile(selectedFile);

            if (loadText)
                readLines(selectedFile, lines, decoder);
            else
                readHexLines(selectedFile, lines);

            final TextViewSettings preferencesRef = startupOptions.getDefaultTextView();

            // Display work is handed to a scheduled task instead of running here.
            ThreadCheck.schedule(new FileLoadTask(preferencesRef, selectedFile, lines, host));
        } catch (final IOException e) {
            ErrorDialogs.showError(Main.getTitle(), Main.getReadErrorMessage(selectedFile), null, host);
        }
    }

    /**
     * A read error is passed on, so the caller shows it instead of a partly filled view.
     */
    private static void readLines(final File selectedFile, final List lines, final DecoderFactory decoder) throws IOException {
        new RcsFileSource(selectedFile).readLines(decoder, lines);
    }

    /**
     * Reads the contents of a binary file as lines of hex values.
     *
     * @param selectedFile
     *            The file to read. May not be null.
     * @param lines
     *            The result list to which all the created lines are added. May
     *            not be null.
     * @throws IOException
     *             Thrown when there was a problem reading the file.
     */
    private static void readHexLines(final File selectedFile, final List lines) throws IOException {
        final StringBuffer lineBuffer = new StringBuffer();
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(selectedFile));

            // The read buffer size is independent of the 16-byte line length.
            final int blockSize = 1024;
            final int bytesPerLine = 16;

            final byte[] readBuffer = new byte[blockSize];
            int wroteOnLine = 0;

            int absolutePos = 0;

            String offset = null;

            int bytesRead = in.read(readBuffer, 0, readBuffer.length);
            while (bytesRead > 0) {
                for (int posInBuffer = 0; posInBuffer < bytesRead; posInBuffer++, absolutePos++) {

                    // Keeps the first byte's offset, reset to null at each line end; the value is
                    // not written into the line.
                    offset = formatOffset(offset, absolutePos);

                    appendHexByte((short) readBuffer[posInBuffer], lineBuffer);
                    wroteOnLine++;

                    // Write spaces between the values for greater
                    // clarity.
                    if (wroteOnLine < bytesPerLine) {
                        lineBuffer.append(' ');

                        // Also write an extra space in the middle of the
                        // line for extra clarity.
                        if (wroteOnLine == bytesPerLine / 2)
                            lineBuffer.append(' ');

                    }

                    // End of line reached? Then flush and continue with the
                    // next line.
                    else {
                        flushLine(lineBuffer, lines);

                        offset = null;
                        wroteOnLine = 0;
                    }
                }
                bytesRead = in.read(readBuffer, 0, readBuffer.length);
            }
            // Flushes the last partial line; an empty file or a full last line adds an empty
            // string.
            flushLine(lineBuffer, lines);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException ignore) {
                    // No need to do anything over here.
                }
            }
        }
    }

    private static void flushLine(final StringBuffer lineBuffer, final List result) {
        result.add(lineBuffer.toString());
        lineBuffer.setLength(0);
    }

    private static String formatOffset(String offset, final int absolutePos) {
        if (offset == null)
            offset = Integer.toHexString(absolutePos).toUpperCase();
        return offset;
    }

    private static void appendHexByte(final short hexByte, final StringBuffer line) {
        final String hexValues = "0123456789ABCDEF";
        // The mask keeps only the low 8 bits, so negative bytes give two digits, for example -1
        // gives "FF".
        line.append(hexValues.charAt((hexByte & 0xF0) >> 4));
        line.append(hexValues.charAt(hexByte & 0x0F));
    }
}
