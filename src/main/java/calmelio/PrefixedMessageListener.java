package calmelio;

/**
 * Passes every message line of the server to the message writer (the output pane) and hands the
 * text after the prefix of the lines that contain it to {@link #handleMessage}.
 */
abstract class PrefixedMessageListener extends ResponseListener {
  private final LineListener messageWriter;
  private final ProgressDisplay display;
  private final String prefix;

  protected PrefixedMessageListener(LineListener messageWriter, ProgressDisplay display, String prefix) {
    // All three are required; null throws at construction.
    this.messageWriter = Assert.notNull(messageWriter);
    this.display = Assert.notNull(display);
    this.prefix = Assert.notNull(prefix);
  }

  @Override
  public void processLine(String line, boolean isErrorMessage) {
    // Every line goes to the output pane first, whether or not it contains the prefix.
    messageWriter.parseLine(line, isErrorMessage, false);
    // The first occurrence anywhere in the line counts, not only at its start. For example, the
    // prefix "Updating " and the line "cvs update: Updating src" give "src".
    int index = line.indexOf(prefix);
    if (index >= 0) {
      handleMessage(line.substring(index + prefix.length()), display);
    }
  }

  /** A line contained the prefix; message is the text after it (e.g. the directory). */
  protected abstract void handleMessage(String message, ProgressDisplay display);
}
