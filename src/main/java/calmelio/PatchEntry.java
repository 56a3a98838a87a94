package calmelio;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * One file of a patch: its path and the old and new contents with their labels. As the source of
 * a {@link FileComparison} the old content is its root; a missing new content makes the file
 * removed, a missing old one (isNew false) added.
 */
public final class PatchEntry implements ComparisonSource {
  private final String path;
  private final FileContent oldContent;
  private final String oldLabel;
  private final FileContent newContent;
  private final String newLabel;
  private final Charset charset;

  public PatchEntry(String path, FileContent oldContent, String oldLabel, FileContent newContent, String newLabel, Charset charset) {
    this.path = path;
    this.oldContent = oldContent;
    this.oldLabel = oldLabel;
    this.newContent = newContent;
    this.newLabel = newLabel;
    this.charset = charset;
  }

  public String getPath() {
    return path;
  }

  public String getOldLabel() {
    return oldLabel;
  }

  public String getNewLabel() {
    return newLabel;
  }

  @Override
  public ContentRoot getRoot() {
    return oldContent;
  }

  @Override
  public boolean isNew() {
    return oldContent.exists();
  }

  @Override
  public boolean exists() {
    return newContent.exists();
  }

  /** The lines of both contents, each with its line end (a last line may have none). */
  @Override
  public LoadedDocuments loadDocument(DialogHost context) {
    try {
      // Both contents are decoded with the same charset.
      return new LoadedDocuments(oldLabel, split(oldContent.readText(charset)), newLabel, split(newContent.readText(charset)));
    } catch (IOException e) {
      // Read failures surface as an unchecked LoadException carrying the I/O message and cause.
      throw new LoadException(e.getMessage(), e);
    }
  }

  /**
   * Each line keeps its '\n' (and any '\r' before it), so the patch writer can tell a last line
   * without a line end. For example, "a\nb" gives ["a\n", "b"] and "" gives no lines.
   */
  private static List split(String text) {
    List lines = new ArrayList();
    int start = 0;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '\n') {
        lines.add(text.substring(start, i + 1));
        start = i + 1;
      }
    }
    // Text after the last '\n' becomes a final line without a line end; text ending in '\n' adds
    // no empty line.
    if (start < text.length()) {
      lines.add(text.substring(start));
    }
    return lines;
  }
}
