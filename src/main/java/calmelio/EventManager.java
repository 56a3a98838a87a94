package calmelio;

/**
 * Receives what a running CVS command reports: parsed results, removed files and messages
 * meant for the user. Only messages must be taken; the other reports are ignored unless overridden.
 */
public interface EventManager {

  /** The annotations of one file have been parsed completely. */
  default void annotationsReceived(FileAnnotations annotations) {
  }

  /** The editors of one file have been parsed completely. */
  default void editorsReceived(FileLog log) {
  }

  /** A working-copy file was written, added or removed by the command. */
  default void fileChanged(CvsFile file, java.io.File local) {
  }

  /** A file was removed from the working copy. */
  default void fileRemoved(FileRemovedEvent event) {
  }

  /**
   * A message for the user.
   *
   * @param text   the message text
   * @param error  whether it reports an error rather than information
   * @param tagged whether it is part of a tagged (structured) server message
   */
  void message(String text, boolean error, boolean tagged);
}
