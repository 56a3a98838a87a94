package calmelio;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * A reader that picks the encoding of a byte stream by looking at its start: a byte order mark
 * selects UTF-8 or UTF-16; otherwise content with non-ASCII bytes that form valid UTF-8 is read
 * as UTF-8, anything else in the platform default encoding. The choice is made on the first read.
 */
public final class DetectingReader extends Reader {

  /** Number of leading bytes examined. */
  private static final int SAMPLE_SIZE = 8192;

  private final BufferedInputStream in;
  private Reader decoder;

  public DetectingReader(InputStream stream) {
    // The buffer is as large as the sample, so the sample is read back from it after reset.
    this.in = new BufferedInputStream(stream, SAMPLE_SIZE);
  }

  @Override
  public int read(char[] buffer, int offset, int length) throws IOException {
    return decoder().read(buffer, offset, length);
  }

  @Override
  public void close() throws IOException {
    in.close();
  }

  private Reader decoder() throws IOException {
    if (decoder == null) {
      in.mark(SAMPLE_SIZE);
      // Fewer bytes come back near the end of the stream; an empty stream counts as ASCII and gets
      // the platform default.
      byte[] sample = in.readNBytes(SAMPLE_SIZE);
      // Back to the start, so the chosen decoder reads the sample bytes too.
      in.reset();
      decoder = new InputStreamReader(in, detect(sample));
    }
    return decoder;
  }

  /** Picks the charset for content starting with the sample; skips a UTF-8 byte order mark. */
  private Charset detect(byte[] sample) throws IOException {
    int n = sample.length;
    if (n >= 3 && (sample[0] & 0xFF) == 0xEF && (sample[1] & 0xFF) == 0xBB && (sample[2] & 0xFF) == 0xBF) {
      // Java's UTF-8 decoder would keep the mark as a U+FEFF character.
      in.skipNBytes(3);
      return StandardCharsets.UTF_8;
    }
    if (n >= 2 && ((sample[0] & 0xFF) == 0xFE && (sample[1] & 0xFF) == 0xFF
        || (sample[0] & 0xFF) == 0xFF && (sample[1] & 0xFF) == 0xFE)) {
      return StandardCharsets.UTF_16; // reads and drops the byte order mark itself
    }
    boolean ascii = true;
    for (byte b : sample) {
      // A negative byte is 0x80 or above, so not ASCII.
      ascii &= b >= 0;
    }
    return !ascii && isUtf8(sample) ? StandardCharsets.UTF_8 : Charset.defaultCharset();
  }

  /** Whether the bytes are valid UTF-8, allowing a sequence cut off at the end of the sample. */
  private static boolean isUtf8(byte[] sample) {
    CoderResult result = StandardCharsets.UTF_8.newDecoder()
        .onMalformedInput(CodingErrorAction.REPORT)
        .onUnmappableCharacter(CodingErrorAction.REPORT)
        .decode(ByteBuffer.wrap(sample), CharBuffer.allocate(sample.length), false);
    return !result.isError();
  }
}
