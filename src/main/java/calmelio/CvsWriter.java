package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Writes the admin files of a CVS working directory.
 */
public final class CvsWriter {
  private CvsWriter() {
  }

  /**
   * Replaces the file's content by the one line, ended with the options' line separator. The
   * text goes to a temporary file first, which then replaces the file, so a failed write leaves
   * the old content.
   */
  public static void writeLine(File file, String line, WriteOptions options) throws IOException {
    // The temporary file sits beside the target, so the move stays within one directory.
    File temp = new File(file.getParentFile(), file.getName() + ".tmp");
    Files.write(temp.toPath(), (line + options.getLineSeparator()).getBytes(StandardCharsets.UTF_8));
    try {
      Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } finally {
      // Removes a temporary file left by a failed move; after a successful move there is nothing
      // left to delete.
      temp.delete();
    }
  }
}
