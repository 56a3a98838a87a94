package calmelio;

/**
 * Runs the log for the file a {@link Command} names.
 */
final class CommandAdapter implements Invocation {
  private final Command command;

  CommandAdapter(Command command) {
    this.command = Assert.notNull(command);
  }

  @Override
  public String getPath() {
    // The command's name passes through unchanged, e.g. "sub/a.txt".
    return command.getName();
  }
}
