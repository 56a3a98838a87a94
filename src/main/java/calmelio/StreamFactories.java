package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Stream factories for a project's files.
 */
final class StreamFactories {
  private StreamFactories() {
  }

  /**
   * Reads and writes with the given factories. With autoDetectUtf16, a file that starts with a
   * UTF-16 byte order mark is read as UTF-16 instead.
   */
  public static StreamFactory create(final ReaderFactory readerFactory, final WriterFactory writerFactory,
      final boolean autoDetectUtf16) {
    return new StreamFactory() {
      @Override
      public Reader createReader(InputStream in) throws IOException {
        if (!autoDetectUtf16) {
          return readerFactory.createReader(in);
        }
        // The buffer has room for two bytes, the length of a UTF-16 byte order mark, so the peeked
        // bytes can be put back.
        PushbackInputStream pushback = new PushbackInputStream(in, 2);
        byte[] mark = new byte[2];
        // This returns fewer than 2 only at the end of the stream. A file of 0 or 1 bytes is then
        // handed on unchanged.
        int n = pushback.readNBytes(mark, 0, 2);
        if (n > 0) {
          // The bytes are put back so the chosen reader sees the file from its first byte.
          pushback.unread(mark, 0, n);
        }
        boolean utf16 = n == 2 && ((mark[0] == (byte) 0xFE && mark[1] == (byte) 0xFF)
            || (mark[0] == (byte) 0xFF && mark[1] == (byte) 0xFE));
        // The UTF-16 decoder reads the byte order from the mark.
        return utf16 ? new InputStreamReader(pushback, StandardCharsets.UTF_16) : readerFactory.createReader(pushback);
      }

      @Override
      public Writer createWriter(OutputStream out) {
        return writerFactory.createWriter(out);
      }
    };
  }
}
