package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * The content of a file that may not exist (then it has no content).
 */
public final class FileContent extends ContentRoot {
  private FileContent(File file) {
    super(file);
  }

  public static FileContent of(File file) {
    return new FileContent(file);
  }

  /** The text of the file; "" when it does not exist. */
  public String readText(Charset charset) throws IOException {
    // A missing file reads the same as an empty one; an existing file is read into memory whole.
    return exists() ? new String(Files.readAllBytes(getFile().toPath()), charset) : "";
  }
}
