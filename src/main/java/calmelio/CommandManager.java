package calmelio;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Runs CVS requests for one project over the connection its working copy's CVS/Root names: each
 * request gets the project's global options, and the server's messages are decoded in the
 * project's encoding.
 */
public final class CommandManager {
  private final ReaderFactory readerFactory;
  private final CvsSettings settings;

  /** @param settings the project's settings with its global options; null for none */
  CommandManager(ReaderFactory readerFactory, CvsSettings settings) {
    this.readerFactory = Assert.notNull(readerFactory);
    this.settings = settings;
  }

  /**
   * Asks the repository what an update of the whole working copy would do, changing nothing
   * ("cvs -n -q update"), and returns the server's message lines, e.g. "U dir/file" for a file
   * with a newer revision.
   *
   * @throws CvsException when the server cannot be reached or reports an error
   */
  List<String> queryUpdate(File directory) throws CvsException {
    List<String> lines = new ArrayList<>();
    StringBuilder errors = new StringBuilder();
    // No window, so the connection log goes to no output pane.
    CommandRunner runner = new CommandRunner(directory, settings, null);
    runner.getListeners().add(new ResponseListener() {
      @Override
      public void processLine(String line, boolean isErrorMessage) {
        if (isErrorMessage) {
          // Error lines are kept apart for the exception message, not returned.
          errors.append(line).append('\n');
        } else {
          lines.add(decode(line));
        }
      }
    });
    try {
      // CvsPath.ROOT asks about the whole working copy. A false result means the server reported
      // failure.
      if (!runner.run(queryRequest(Collections.singleton(CvsPath.ROOT)), new NullProgress(), runner.createEnvironment(), null)) {
        // The server's error text, trimmed, if it sent any. Otherwise a generic message naming the
        // directory.
        throw new CvsException(errors.length() > 0 ? errors.toString().trim() : "cvs update failed in " + directory);
      }
    } finally {
      // Closed even when the query fails, so every call opens and closes its own connection.
      runner.close();
    }
    return lines;
  }

  /** The line's bytes (as the connection read them, UTF-8) decoded in the project's encoding. */
  private String decode(String line) {
    StringBuilder text = new StringBuilder();
    // The line is turned back into the UTF-8 bytes it was read from, then decoded in the project's
    // encoding. With ISO-8859-1, for example, "é" (bytes C3 A9) becomes the two characters "Ã©".
    try (Reader reader = readerFactory.createReader(new ByteArrayInputStream(line.getBytes(StandardCharsets.UTF_8)))) {
      for (int c = reader.read(); c >= 0; c = reader.read()) {
        text.append((char) c);
      }
    } catch (IOException e) {
      // If decoding fails, the line is kept as read.
      return line;
    }
    return text.toString();
  }

  /**
   * "update" of the paths (relative to the base directory) and everything below them with the
   * global options -n (the server reports what it would do but changes nothing) and -q.
   */
  static UpdateCommand queryRequest(Collection paths) {
    UpdateCommand query = UpdateCommand.create(paths, true);
    // No directories are created or pruned; with -n nothing on disk would change anyway.
    query.setCreateDirectories(false);
    query.setPruneEmptyDirectories(false);
    query.setQuiet(true);
    query.setDryRun(true);
    return query;
  }
}
