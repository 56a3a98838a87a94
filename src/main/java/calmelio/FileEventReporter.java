package calmelio;

import java.io.IOException;

/**
 * Carries out the server's answers in the working copy like {@link BaseResponseListener} and
 * then reports each file whose CVS/Entries line the server set ("Checked-in", "New-entry") to
 * the event manager through {@link #reportFile}.
 */
class FileEventReporter extends BaseResponseListener {
  private final EventManager output;
  private final FileMapper fileMapper;

  FileEventReporter(EventManager output, FileMapper fileMapper) {
    super(output, fileMapper);
    this.output = output;
    this.fileMapper = fileMapper;
  }

  @Override
  public void responseReceived(Response response) throws IOException {
    // The working copy is updated first, so listeners of the event see the new state on disk.
    super.responseReceived(response);
    String name = response.getName();
    if (name.equals("Checked-in") || name.equals("New-entry")) {
      // These responses need at least two lines; the second is parsed as the CVS/Entries line.
      reportFile(new CvsFile(response.getLocalPath()), EntryInfo.parse((String) response.getLines().get(1)));
    }
  }

  /** Tells the event manager that the file's entry changed. */
  public void reportFile(CvsFile file, EntryInfo fileInfo) {
    output.fileChanged(file, fileMapper.toFile(file));
  }
}
