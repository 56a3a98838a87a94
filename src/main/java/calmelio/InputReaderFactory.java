/*
 * Builds a Reader for the configured encoding without checking the enabled switch and without any
 * detection.
 */
package calmelio;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

final class InputReaderFactory implements ReaderFactory {
    final EncodingSettings encodingSettings;

    InputReaderFactory(EncodingSettings settings) {
        encodingSettings = settings;
    }

    @Override
    public Reader createReader(InputStream stream) {
        String encoding = encodingSettings.getEncoding();
        if (encoding != null) {
            try {
                return new InputStreamReader(stream, encoding);
            } catch (UnsupportedEncodingException e) {
                // The failure is logged, and control falls through to the default-charset reader
                // below.
                EncodingSettings.LOG.warn("Could not create reader for encoding '" + encoding + "'", e);
            }
        }
        // InputStreamReader without a charset decodes with the JVM default charset; this reader is
        // also used when no encoding is set.
        return new InputStreamReader(stream);
    }
}
