/*
 * Builds a Reader for an input stream from shared EncodingSettings. An enabled, configured
 * encoding is used when the platform supports it; every other case gets a DetectingReader.
 */
package calmelio;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

final class AutoDetectInputReaderFactory implements ReaderFactory {
    final EncodingSettings encodingSettings;

    AutoDetectInputReaderFactory(EncodingSettings settings) {
        encodingSettings = settings;
    }

    @Override
    public Reader createReader(InputStream stream) {
        if (encodingSettings.isEncodingEnabled()) {
            String encoding = encodingSettings.getEncoding();
            if (encoding != null) {
                try {
                    return new InputStreamReader(stream, encoding);
                } catch (UnsupportedEncodingException e) {
                    // An unsupported encoding name is logged rather than thrown, and control drops
                    // to the detecting fallback below.
                    EncodingSettings.LOG.warn("Could not create reader for encoding '" + encoding + "'", e);
                }
            }
        }

        // Reached when encoding is disabled, unset or unsupported.
        return new DetectingReader(stream);
    }
}
