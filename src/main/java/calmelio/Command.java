package calmelio;

/**
 * Something the user can run: a shortcut reset, or a command of the log window on one file.
 */
interface Command extends Task {

  /**
   * The name of what the command works on; commands on a file give its path relative to the working
   * directory ("sub/a.txt"). Commands on no file are named by their kind.
   */
  default String getName() {
    // Without an override, the simple class name, without the package.
    return getClass().getSimpleName();
  }
}
