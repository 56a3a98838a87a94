package calmelio;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Settings of the import's file scan: the encoding the files are read in when the scan decides
 * whether they are text.
 */
final class ImportOptions implements DecoderFactory {
  private final Charset charset;

  ImportOptions(Charset charset) {
    this.charset = Assert.notNull(charset);
  }

  @Override
  public Reader decode(InputStream in) {
    // A new reader for each stream. The charset fixed at construction applies to every file.
    return new InputStreamReader(in, charset);
  }
}
