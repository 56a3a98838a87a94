/*
 * Decides whether a file holds text by decoding it through the given DecoderFactory and letting
 * TextChecker inspect at most the first 512 * 1024 characters. The reader and the underlying
 * stream are both closed in finally blocks, and a failure to close the reader is ignored.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public final class TextFileDetector {
    private final DecoderFactory decoder;

    public TextFileDetector(final DecoderFactory decoder) {
        Assert.notNull(decoder);
        this.decoder = decoder;
    }

    public boolean isTextFile(final File file) throws IOException {
        final InputStream inStream = new FileInputStream(file);
        try {
            final Reader decoded = decoder.decode(inStream);
            final Reader inReader = new BufferedReader(decoded);
            try {
                final int maxChars = 512 * 1024; // Only check the first 512 kilobytes.
                return TextChecker.looksLikeText(inReader, maxChars);
            } finally {
                try {
                    inReader.close();
                } catch (final IOException ignore) {
                    // Ignored.
                }
            }
        } finally {
            // The raw stream is also closed here, which covers the case where decode threw before
            // any reader existed.
            inStream.close();
        }
    }
}
