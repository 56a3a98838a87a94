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
    this.module = (String) Assert.notNull(module);
    this.tag = tag;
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
        if (name.equals("Updated") || name.equals("Created") || name.equals("Update-existing") || name.equals("Merged")) {
          String path = response.getLocalPath();
          File file = options.getFileMapper().resolve(path);
          file.getParentFile().mkdirs();
          Files.write(file.toPath(), response.getContent());
          if (response.getModTime() != null) {
            file.setLastModified(response.getModTime().getTime());
          }
          if (eventSink != null) {
            eventSink.fileChanged(new CvsFile(path), file);
          }
        }
      }
    };
    writer.attach(monitor);
    try {
      return dispatcher.dispatch(new RequestArguments() {
        @Override
        public RequestType getType() {
          return RequestTypes.EXPORT;
        }

        @Override
        public void writeArguments(RequestWriter out, RequestEnvironment env) throws IOException {
          for (String argument : arguments()) {
            RequestUtil.sendArgument(argument, out);
          }
          RequestUtil.sendArgument("--", out);
          RequestUtil.sendArgument(module, out);
          RequestUtil.sendBase(env.getBaseDirectory(), out);
        }
      }, DefaultSelector.getInstance(), options, getResponseHandler());
    } finally {
      writer.detach(monitor);
    }
  }

  private String[] arguments() {
    java.util.List<String> arguments = new java.util.ArrayList<String>();
    if (directory != null) {
      arguments.add("-d");
      arguments.add(directory);
    }
    if (tag != null || date == null) {
      arguments.add("-r");
      arguments.add(tag != null ? tag : "HEAD");
    }
    if (date != null) {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      arguments.add("-D");
      arguments.add(format.format(date));
    }
    return arguments.toArray(new String[0]);
  }

  @Override
  public String describe() {
    StringBuilder sb = new StringBuilder("export ");
    for (String argument : arguments()) {
      sb.append(argument.indexOf(' ') >= 0 ? "\"" + argument + "\"" : argument).append(' ');
    }
    return sb.append(module).toString();
  }
}
