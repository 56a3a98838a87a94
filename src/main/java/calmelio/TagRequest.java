package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * The <code>tag</code> command: puts a tag on the working revisions of the files (directories
 * with everything below them).
 */
public final class TagRequest extends AbstractRequest {
  private final Collection files;
  private final String tag;

  /**
   * @param files CvsPaths relative to the request's base directory
   * @param tag   the tag name
   */
  public TagRequest(Collection files, String tag) {
    Assert.isTrue(files != null && files.size() > 0);
    this.files = files;
    this.tag = (String) Assert.notNull(tag);
  }

  @Override
  public boolean execute(RequestDispatcher dispatcher, EventManager eventSink, ResponseMonitor monitor,
                         RequestEnvironment options, ProgressListener progress) throws CvsException {
    final FileSet fileSet;
    try {
      fileSet = FileSets.collect(files, true, options);
    } catch (IOException e) {
      throw new WrappedIOException(e);
    }
    return dispatcher.dispatch(new Arguments(fileSet), new FileSetSelector(progress, fileSet), options,
        getResponseHandler());
  }

  @Override
  public String describe() {
    StringBuilder sb = new StringBuilder("tag ").append(tag).append(' ');
    DescribeUtil.appendPaths(files, sb);
    return sb.toString();
  }

  /** -- tag files. */
  private final class Arguments extends AbstractFileArguments implements RequestArguments {
    private final FileSet fileSet;

    Arguments(FileSet fileSet) {
      this.fileSet = fileSet;
    }

    @Override
    public RequestType getType() {
      return RequestTypes.TAG;
    }

    @Override
    public void writeArguments(RequestWriter out, RequestEnvironment options) throws IOException {
      RequestUtil.sendArgument("--", out);
      RequestUtil.sendArgument(tag, out);
      sendFiles(fileSet, FileSendMode.DEFAULT, options, out);
      RequestUtil.sendPaths(files, out);
    }
  }
}
