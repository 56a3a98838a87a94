package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Line splitters for local text files.
 */
final class LineSplitterFactories {
  private LineSplitterFactories() {
  }

  /**
   * Decodes with the reader factory and splits at the separator. A last line without separator
   * is kept; a separator at the very end adds no empty line.
   */
  public static LineSplitterFactory create(final ReaderFactory readerFactory, final String separator) {
    return new LineSplitterFactory() {
      @Override
      public List<String> split(InputStream in) throws IOException {
        return splitLines(readerFactory, in, separator);
      }
    };
  }

  /**
   * Like {@link #create}, with the separator the keyword settings choose and each line passed
   * through them (keyword values left out when they say so).
   */
  public static LineSplitterFactory createWithKeywords(final ReaderFactory readerFactory, final KeywordSettings keywordSettings,
      final String separator) {
    return new LineSplitterFactory() {
      @Override
      public List<String> split(InputStream in) throws IOException {
        // Lines are split first and filtered after, so the filter sees whole lines.
        List<String> lines = splitLines(readerFactory, in, keywordSettings.getLineSeparator(separator));
        for (int i = 0; i < lines.size(); i++) {
          lines.set(i, keywordSettings.filterLine(lines.get(i)));
        }
        return lines;
      }
    };
  }

  private static List<String> splitLines(ReaderFactory readerFactory, InputStream in, String separator) throws IOException {
    StringBuilder text = new StringBuilder();
    Reader reader = readerFactory.createReader(in);
    // The whole stream is read before splitting, so a separator cut between two reads is still
    // found.
    char[] buffer = new char[8192];
    for (int n; (n = reader.read(buffer)) != -1;) {
      text.append(buffer, 0, n);
    }
    List<String> lines = new ArrayList<String>();
    int start = 0;
    // Example with "\n": "a\nb\n" gives [a, b], "a\n\nb" gives [a, "", b], and "" gives [].
    for (int end; (end = text.indexOf(separator, start)) != -1; start = end + separator.length()) {
      lines.add(text.substring(start, end));
    }
    // Keeps a last line without a separator. After a trailing separator, start equals the length
    // and nothing is added.
    if (start < text.length()) {
      lines.add(text.substring(start));
    }
    return lines;
  }
}
