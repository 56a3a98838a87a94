package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts external programs on local files: the configured command that opens a file or directory
 * with its program, and the configured editors. A program that cannot be started is reported on
 * the dialog host.
 */
public final class ExternalCommands {
  private final DirectoryCommandSettings commands;

  public ExternalCommands(DirectoryCommandSettings commands) {
    this.commands = Assert.notNull(commands);
  }

  /** The configured open command; its getOpenCommand() is null when none is set. */
  public DirectoryCommandSettings getCommands() {
    return commands;
  }

  /** Opens the file or directory with the configured open command. */
  public void open(File file, DialogHost host) {
    launch(commands.getOpenCommand(), file, host);
  }

  /**
   * Runs the command line, split at white space, with the file's path as last argument, and does
   * not wait for it.
   */
  static void launch(String command, File file, DialogHost host) {
    // trim stops leading blanks from giving an empty first argument; an argument cannot contain
    // spaces, because every run of white space splits.
    List<String> args = new ArrayList<>(Arrays.asList(command.trim().split("\\s+")));
    args.add(file.getAbsolutePath());
    try {
      // The program runs in the file's folder; start returns at once, without waiting for the
      // program to end.
      new ProcessBuilder(args).directory(file.getAbsoluteFile().getParentFile()).start();
    } catch (IOException e) {
      Dialogs.showError(Main.getTitle(), "Could not run \"" + command + "\".", e.getMessage(), host);
    }
  }
}
