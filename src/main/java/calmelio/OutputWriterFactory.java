/*
 * Builds a Writer for the configured encoding, ignoring the enabled switch and never
 * auto-detecting.
 */
package calmelio;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

final class OutputWriterFactory implements WriterFactory {
    final EncodingSettings encodingSettings;

    OutputWriterFactory(EncodingSettings settings) {
        encodingSettings = settings;
    }

    @Override
    public Writer createWriter(OutputStream stream) {
        String encoding = encodingSettings.getEncoding();
        if (encoding != null) {
            try {
                return new OutputStreamWriter(stream, encoding);
            } catch (UnsupportedEncodingException e) {
                // The failure is only logged, and the default-charset writer below is returned
                // instead.
                EncodingSettings.LOG.warn("Could not create writer for encoding '" + encoding + "'", e);
            }
        }
        // OutputStreamWriter without a charset encodes with the JVM default charset; this writer
        // is also used when no encoding is set.
        return new OutputStreamWriter(stream);
    }
}
