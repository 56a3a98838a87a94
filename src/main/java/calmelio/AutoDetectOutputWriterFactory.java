/*
 * Wraps an output stream in an OutputStreamWriter for the enabled, configured encoding, or else in
 * a DetectingWriter. It follows the same rules as the input-side factory.
 */
package calmelio;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

final class AutoDetectOutputWriterFactory implements WriterFactory {
    final EncodingSettings encodingSettings;

    AutoDetectOutputWriterFactory(EncodingSettings settings) {
        encodingSettings = settings;
    }

    @Override
    public Writer createWriter(OutputStream stream) {
        if (encodingSettings.isEncodingEnabled()) {
            String encoding = encodingSettings.getEncoding();
            if (encoding != null) {
                try {
                    return new OutputStreamWriter(stream, encoding);
                } catch (UnsupportedEncodingException e) {
                    // An unsupported name only logs a warning, so callers still get a writer
                    // rather than an exception.
                    EncodingSettings.LOG.warn("Could not create writer for encoding '" + encoding + "'", e);
                }
            }
        }
        // Reached when encoding is disabled, unset or unsupported.
        return new DetectingWriter(stream);
    }
}
