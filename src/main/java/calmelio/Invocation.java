package calmelio;

/**
 * What a {@link CvsCommand} runs for: a file, by its path relative to the command's directory.
 */
interface Invocation {
  /**
   * The file's path, relative to the directory the command runs in.
   */
  String getPath();
}
