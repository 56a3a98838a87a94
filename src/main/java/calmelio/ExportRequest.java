package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The <code>export</code> command: writes the files of a module (or of a path in the
 * repository) at a tag or date into the request's base directory, without CVS admin files.
 */
public final class ExportRequest extends AbstractRequest {
  private final String module;
  private final String tag;
  private final Date date;
  private final String directory;

  /**
   * @param module    the module, or the repository path of a folder or file
   * @param tag       the tag or revision (-r); with neither tag nor date the head (-r HEAD)
   * @param date      the date (-D), may be null
   * @param directory the name of the target directory (-d), null for the module's name
   */
  public ExportRequest(String module, String tag, Date date, String directory) {
    this.module = Assert.notNull(module);
    // With neither tag nor date the tag is "HEAD"; with only a date it stays null and no -r is
    // sent.
    this.tag = tag != null || date != null ? tag : "HEAD";
    this.date = date;
    this.directory = directory;
  }

  @Override
  public boolean execute(RequestDispatcher dispatcher, final EventManager eventSink, ResponseMonitor monitor,
                         final RequestEnvironment options, ProgressListener progress) throws CvsException {
    ResponseListener writer = new ResponseListener() {
      @Override
      public void responseReceived(Response response) throws IOException {
        String name = response.getName();
        // Only these responses carry file content; every other response is ignored here.
        if (name.equals("Updated") || name.equals("Created") || name.equals("Update-existing") || name.equals("Merged")) {
          String path = response.getLocalPath();
          File file = options.getFileMapper().resolve(path);
          // If the folders cannot be made, Files.write below fails with an IOException.
          file.getParentFile().mkdirs();
          Files.write(file.toPath(), response.getContent());
          // A modification time sent by the server becomes the file's, so exported files carry the
          // repository's times.
          if (response.getModTime() != null) {
            file.setLastModified(response.getModTime().getTime());
          }
          if (eventSink != null) {
            eventSink.fileChanged(new CvsFile(path), file);
          }
        }
      }
    };
    // The listener only sees the responses of this dispatch; finally detaches it even when the
    // dispatch fails.
    writer.attach(monitor);
    ExportArguments arguments = new ExportArguments(new CvsFile(module), tag);
    arguments.setDirectory(directory);
    arguments.setDate(formatDate());
    try {
      return dispatcher.dispatch(arguments, DefaultSelector.getInstance(), options, getResponseHandler());
    } finally {
      writer.detach(monitor);
    }
  }

  /** The date as the server reads it, or null. */
  private String formatDate() {
    if (date == null) {
      return null;
    }
    // Locale.US and UTC make the text independent of the user's locale and time zone; "Z" gives
    // the offset "+0000".
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(date);
  }

  @Override
  public String describe() {
    // The date is quoted because the formatted text contains spaces.
    return "export " + (directory != null ? "-d " + directory + " " : "") + (tag != null ? "-r " + tag + " " : "")
        + (date != null ? "-D \"" + formatDate() + "\" " : "") + module;
  }
}
