package calmelio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Gets the content of a working-copy file at a repository revision, as "cvs update -p" prints
 * it, over a connection made from the file's CVS/Root (with the matching stored repository
 * profile when there is one).
 */
public final class RevisionFetch {
  private RevisionFetch() {
  }

  /**
   * @param localFile     the working-copy file; its directory's CVS/Root, CVS/Repository and
   *                      CVS/Entries name the repository and the module path
   * @param revisionOrTag the revision or tag (-r), null for the head of the file's sticky branch
   * @param date          the date (-D) as cvs takes it, may be null
   * @param forceHead     -f: use the head revision when the tag or date does not match
   * @param keywordMode   the keyword mode without "-k" (e.g. "kb"), null for the file's own
   * @param messages      gets the server's "E" lines (e.g. "VERS: 1.4"), may be null
   * @return the file content
   * @throws CvsException when the connection fails or the server reports an error
   */
  public static byte[] fetch(final File localFile, final String revisionOrTag, final String date, final boolean forceHead,
                             final String keywordMode, final ResponseListener messages) throws CvsException {
    // Made absolute so that a bare file name still has a parent directory.
    File directory = localFile.getAbsoluteFile().getParentFile();
    Profile profile = findProfile(directory);
    Connection connection = ConnectionLog.open(profile, null, null);
    final ByteArrayOutputStream content = new ByteArrayOutputStream();
    final StringBuilder errors = new StringBuilder();
    ResponseListener collector = new ResponseListener() {
      @Override
      public void processLine(String line, boolean isErrorMessage) {
        // "E" lines are kept for the exception text and passed on to messages. "M" lines are file
        // content, each ended with "\n" again and encoded as UTF-8.
        if (isErrorMessage) {
          errors.append(line).append('\n');
          if (messages != null) {
            messages.processLine(line, true);
          }
        } else {
          byte[] bytes = (line + "\n").getBytes(StandardCharsets.UTF_8);
          content.write(bytes, 0, bytes.length);
        }
      }

      @Override
      public void responseReceived(Response response) {
        // Binary content arrives as raw bytes in "Mbinary" and is appended in order with the text
        // lines.
        if (response.getName().equals("Mbinary")) {
          content.write(response.getContent(), 0, response.getContent().length);
        }
      }
    };
    RequestEnvironment environment = new RequestEnvironment(directory, profile.getPath());
    final CvsFile file = new CvsFile(localFile.getName());
    try {
      boolean ok = connection.dispatch(new RequestArguments() {
        @Override
        public RequestType getType() {
          // "update" is not among RequestTypes, so it is created here.
          return new RequestType("update");
        }

        @Override
        public void writeArguments(RequestWriter out, RequestEnvironment options) throws IOException {
          RequestUtil.sendArgument("-p", out);
          if (forceHead) {
            RequestUtil.sendArgument("-f", out);
          }
          if (keywordMode != null) {
            RequestUtil.sendArgument("-k" + keywordMode, out);
          }
          if (revisionOrTag != null) {
            RequestUtil.sendOption("-r", revisionOrTag, out);
          }
          if (date != null) {
            RequestUtil.sendOption("-D", date, out);
          }
          // "--" ends the options, so a file name that starts with "-" is taken as a path.
          RequestUtil.sendArgument("--", out);
          // The base directory and its sticky tag go first. The entry, the file state and the path
          // are all relative to this Directory request.
          RequestUtil.sendRoot(options.getAdminArea(), options.getBaseDirectory(), out);
          Entry entry = options.getAdminArea().getEntry(file);
          if (entry != null) {
            RequestUtil.sendEntry(entry, out);
            // "Unchanged" is sent only for a file that has an entry and exists locally.
            if (localFile.isFile()) {
              out.writeLine("Unchanged " + file.getName());
            }
          }
          RequestUtil.sendPaths(Collections.singleton(file), out);
        }
      }, DefaultSelector.getInstance(), environment, collector);
      // The server may still answer "ok" when the file is gone from the repository, so that
      // message in the "E" text also counts as a failure.
      if (!ok || errors.indexOf("is no longer in the repository") >= 0) {
        // The collected "E" lines are used as the message when there are any; otherwise a generic
        // text is used.
        throw new CvsException(errors.length() > 0 ? errors.toString().trim() : "cvs update -p failed for " + localFile);
      }
      return content.toByteArray();
    } finally {
      connection.close();
    }
  }

  /**
   * The stored repository profile for the CVSROOT in the working directory's CVS/Root, else the
   * profile the text describes.
   */
  static Profile findProfile(File directory) throws CvsException {
    String root;
    try {
      // Only the trimmed first line of CVS/Root is used. A missing or unreadable file means the
      // directory is not a working copy.
      root = CvsReader.readLine(new File(directory, "CVS/Root")).trim();
    } catch (IOException e) {
      throw new CvsException("Not a CVS working directory: " + directory, e);
    }
    Profile parsed = ProfileFactory.create(root, new Environment());
    if (parsed == null) {
      throw new CvsException("Cannot read CVSROOT " + root);
    }
    // A stored profile with the same CVSROOT is preferred because it knows the password.
    Profile stored = ProfileList.load().findStored(parsed);
    return stored != null ? stored : parsed;
  }
}
