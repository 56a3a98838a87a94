package calmelio;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.io.Writer;

/**
 * A writer that accepts only characters its charset (e.g. ASCII) can encode; the first other one
 * makes it throw an UnsupportedCharException. It keeps nothing: it checks text before that text
 * is sent somewhere that only understands the charset.
 */
public final class AsciiWriter extends Writer {
  private final Charset charset;
  private final CharsetEncoder encoder;

  public AsciiWriter(Charset charset) {
    this.charset = charset;
    // A CharsetEncoder must not be used by several threads at once, so one writer per thread.
    this.encoder = charset.newEncoder();
  }

  @Override
  public void write(int c) throws UnsupportedCharException {
    if (!encoder.canEncode((char) c))
      throw new UnsupportedCharException((char) c, charset.name());
  }

  @Override
  public void write(char[] buffer, int offset, int length) throws UnsupportedCharException {
    // Stops at the first character the charset cannot encode.
    for (int i = offset; i < offset + length; i++)
      write(buffer[i]);
  }

  /**
   * Nothing is buffered, so there is nothing to flush or release.
   */
  @Override
  public void flush() {
  }

  @Override
  public void close() {
  }
}
