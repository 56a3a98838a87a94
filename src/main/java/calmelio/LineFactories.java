/*
 * Builds LineFactory instances that encode a list of lines through a WriterFactory's writer onto
 * an output stream. Both variants share one writing loop; the keyword variant also lets the
 * KeywordSettings choose the separator and rewrite each line before it is written.
 */
package calmelio;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.List;

/**
 * Line writers for local text files.
 */
final class LineFactories {
  private LineFactories() {
  }

  /**
   * Encodes with the writer factory.
   */
  public static LineFactory create(final WriterFactory writerFactory) {
    return new LineFactory() {
      @Override
      public void write(List<String> lines, OutputStream out, String separator) throws IOException {
        writeLines(writerFactory, lines, out, separator, null);
      }
    };
  }

  /**
   * Like {@link #create}, with each line passed through the keyword settings and the separator
   * they choose.
   */
  public static LineFactory createWithKeywords(final WriterFactory writerFactory, final KeywordSettings keywordSettings) {
    return new LineFactory() {
      @Override
      public void write(List<String> lines, OutputStream out, String separator) throws IOException {
        // The caller's separator is only the argument to getLineSeparator; whatever that returns
        // is what gets written after each line.
        writeLines(writerFactory, lines, out, keywordSettings.getLineSeparator(separator), keywordSettings);
      }
    };
  }

  private static void writeLines(WriterFactory writerFactory, List<String> lines, OutputStream out, String separator,
      KeywordSettings keywordSettings) throws IOException {
    Writer writer = writerFactory.createWriter(out);
    for (String line : lines) {
      // A null keywordSettings marks the plain factory, whose lines go out unchanged.
      writer.write(keywordSettings == null ? line : keywordSettings.filterLine(line));
      writer.write(separator);
    }
    // Flushed but not closed, so buffered text reaches out while the caller still owns the stream.
    writer.flush();
  }
}
