package calmelio;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A writer that picks the encoding from the text itself: text the platform default encoding can
 * represent is written in it, other text as UTF-8. The text is held back until the first flush or
 * close, which makes the choice; from then on the chosen encoding is kept.
 */
public final class DetectingWriter extends Writer {

  private final OutputStream out;
  private final StringBuilder pending = new StringBuilder();
  private Writer encoder;

  public DetectingWriter(OutputStream stream) {
    this.out = stream;
  }

  @Override
  public void write(char[] buffer, int offset, int length) throws IOException {
    if (encoder != null) {
      encoder.write(buffer, offset, length);
    } else {
      // Held in memory until the first flush or close, however long the text grows.
      pending.append(buffer, offset, length);
    }
  }

  @Override
  public void flush() throws IOException {
    encoder().flush();
  }

  @Override
  public void close() throws IOException {
    encoder().close();
  }

  private Writer encoder() throws IOException {
    if (encoder == null) {
      Charset platform = Charset.defaultCharset();
      // The whole pending text decides; empty pending text picks the platform encoding.
      Charset charset = platform.newEncoder().canEncode(pending) ? platform : StandardCharsets.UTF_8;
      encoder = new OutputStreamWriter(out, charset);
      encoder.write(pending.toString());
      // Later writes go straight to the encoder and are not checked again.
      pending.setLength(0);
    }
    return encoder;
  }
}
