package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads repository revisions of working-copy files (as "cvs update -p" does) into files. Runs
 * off the event thread; the connection may ask for a password.
 */
public final class RemoteSource {
  /**
   * Reads a revision of the file into the target file and reports the revision the server named
   * ("VERS:" line, else the requested one) as an {@link EntryEvent} about the target.
   *
   * @param revision       tag, branch or revision number; null for the latest revision
   * @param date           the date the revision must be from (as cvs -D takes it), or null
   * @param forceHead      read the latest revision when the tag or date matches none
   * @param keywordOptions the keyword mode as in CVS/Entries (e.g. "-kb"), or null
   * @param reports        receives the event, may be null
   */
  public void fetch(File localFile, String revision, String date, boolean forceHead, String keywordOptions, File target,
      CompareCommandBase reports) throws IOException {
    // An array, so that the anonymous listener can set it. When the server sends several VERS:
    // lines, the last one wins.
    final String[] named = new String[1];
    ResponseListener messages = new ResponseListener() {
      @Override
      public void processLine(String line, boolean isErrorMessage) {
        if (line.startsWith("VERS:")) {
          named[0] = line.substring("VERS:".length()).trim();
        }
      }
    };
    // Only the letters after "-k" are passed, so "-kb" gives "b". A bare "-k" or any other option
    // gives null.
    String mode = keywordOptions != null && keywordOptions.startsWith("-k") && keywordOptions.length() > 2 ? keywordOptions.substring(2) : null;
    byte[] content;
    try {
      content = RevisionFetch.fetch(localFile, revision, date, forceHead, mode, messages);
    } catch (CvsException e) {
      // Wrapped so that callers only handle IOException.
      throw new IOException(e.getMessage(), e);
    }
    // Files.write replaces an existing target, which may be localFile itself.
    Files.write(target.toPath(), content);
    if (reports != null) {
      // Falls back to the requested revision, then the date, then "HEAD".
      String name = named[0] != null ? named[0]
          : revision != null ? revision : date != null ? date : "HEAD";
      reports.handleEntry(new EntryEvent(target, new RevisionInfo(name)));
    }
  }
}
