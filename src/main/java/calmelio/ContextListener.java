package calmelio;

/**
 * Follows a running import: shows the file the server reports ("N dir/file") on the progress
 * monitor and passes every line on to the context.
 */
final class ContextListener implements LineListener {
  private final LineListener context;
  private final ProgressMonitor monitor;

  ContextListener(LineListener context, ProgressMonitor monitor) {
    this.context = Assert.notNull(context);
    this.monitor = Assert.notNull(monitor);
  }

  @Override
  public void parseLine(String line, boolean isError, boolean isTag) {
    // A letter from "NUCIL", a space, then the path: "N dir/file" shows "dir/file". Error lines
    // never change the message.
    if (!isError && line.length() > 2 && line.charAt(1) == ' ' && "NUCIL".indexOf(line.charAt(0)) >= 0) {
      monitor.setMessage(line.substring(2));
    }
    context.parseLine(line, isError, isTag);
  }
}
