package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * The text of a local file, decoded line by line.
 */
final class RcsFileSource {
  private final File file;

  RcsFileSource(File file) {
    this.file = Assert.notNull(file);
  }

  /** Adds the file's lines, without line ends, to <code>lines</code> as they are read. */
  void readLines(DecoderFactory decoder, List lines) throws IOException {
    // The reader, and with it the file stream, is closed even when reading or decoding fails.
    try (BufferedReader in = new BufferedReader(decoder.decode(new FileInputStream(file)))) {
      // readLine ends a line at \n, \r or \r\n and drops that end.
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        lines.add(line);
      }
    }
  }
}
