package calmelio;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes the requests of one command to the server.
 */
public final class RequestWriter {
  private final OutputStream out;
  private final FileMapper mapper;
  private final DefaultSelector selector;
  private final ConnectionListener listener;

  RequestWriter(OutputStream out, FileMapper mapper, DefaultSelector selector, ConnectionListener listener) {
    this.out = out;
    this.mapper = mapper;
    this.selector = selector;
    this.listener = listener;
  }

  /** Writes one request line. */
  public void writeLine(String line) throws IOException {
    // Each line gets one "\n" and is encoded as UTF-8. The listener sees the line without the
    // "\n", and only after it has been written.
    out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
    if (listener != null) {
      listener.lineSent(line);
    }
  }

  /** Writes a "Directory" request. */
  public void write(DirectoryLine line) throws IOException {
    writeLine("Directory " + line.getLocalPath());
    // The repository directory follows on its own line.
    writeLine(line.getRepositoryPath());
  }

  /** The local file of a request path. */
  public File toFile(CvsPath path) {
    return mapper.resolve(path.getPath());
  }

  /** Sends the file's content with a "Modified" request. */
  public void writeContent(CvsPath file) throws IOException {
    File local = toFile(file);
    // The whole file is read before any line is written, so a read failure writes no partial
    // Modified request.
    byte[] content = Files.readAllBytes(local.toPath());
    writeLine("Modified " + file.getName());
    // The mode depends only on whether the file is writable; group and others always get read
    // only.
    writeLine(local.canWrite() ? "u=rw,g=r,o=r" : "u=r,g=r,o=r");
    // The length is in bytes, and the raw content follows with no line end.
    writeLine(String.valueOf(content.length));
    out.write(content);
  }

  /** Tells the selector that the file has been sent. */
  public void fileSent(CvsPath file) {
    selector.selected(file);
  }

  public void flush() throws IOException {
    out.flush();
  }
}
