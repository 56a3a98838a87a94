package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

/**
 * The way two files are compared; the project compares text files line by line in its own
 * side-by-side compare window ({@link DiffView}).
 */
public final class CompareSupport {
  /** The built-in text compare. */
  public static final CompareSupport TEXT = new CompareSupport();

  private CompareSupport() {
  }

  /**
   * Opens the compare window for the two sides (on the event thread). The right side can be
   * edited and saved when it is writable. Read errors are reported to the context's window.
   */
  public void compare(CompareTarget left, CompareTarget right, ActionContext context) {
    // One charset for both sides, so the same bytes on each side decode to the same text.
    final Charset charset = charsetOf(context);
    final String textA;
    final String textB;
    try {
      // Both files are read here on the calling thread, before the window is built; an unreadable
      // left side stops the compare before the right side is read.
      textA = new String(Files.readAllBytes(left.getFile().toPath()), charset);
      textB = new String(Files.readAllBytes(right.getFile().toPath()), charset);
    } catch (IOException e) {
      ErrorReporter.reportIoError(e, context.getOwner());
      return;
    }
    // Only a writable right side is handed on as the file to save to; otherwise null is passed.
    final File editable = right.isWritable() ? right.getFile() : null;
    final String title = CompareStrings.getCompareTitle() + " - " + right.getFile().getName();
    // The texts are already read, so the event thread only builds and shows the view.
    SwingUtilities.invokeLater(() -> DiffView.create(left.getLabel(), textA, right.getLabel(), textB, editable, charset).showInFrame(title));
  }

  /** The encoding of the project's files, else the platform's. */
  static Charset charsetOf(ActionContext context) {
    // Charset.forName throws subclasses of IllegalArgumentException for an illegal or unsupported
    // name, and both land in the catch below.
    try {
      if (context.hasWindow() && context.getProject() != null) {
        EncodingSettings settings = context.getProject().getCvsSettings().getFilterSettings().getEncodingSettings();
        // A project with the encoding switched off or unset uses the platform encoding.
        if (settings.isEncodingEnabled() && settings.getEncoding() != null) {
          return Charset.forName(settings.getEncoding());
        }
      }
    } catch (IllegalArgumentException e) {
      // An unknown encoding name falls back to the platform encoding.
    }
    return Charset.defaultCharset();
  }
}
