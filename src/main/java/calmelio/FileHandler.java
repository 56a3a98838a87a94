package calmelio;

import java.io.File;
import java.util.Locale;

/**
 * One configured external editor: the command that edits files whose name matches a pattern
 * ("*" and "?" wildcards, e.g. "*.txt"). Stored in settings.xml as an entry of the editor list.
 */
public final class FileHandler implements Persistable {
  private String pattern;
  private String command;

  /** An empty entry, filled in by {@link #read}. */
  public FileHandler() {
  }

  public FileHandler(String pattern, String command) {
    this.pattern = pattern;
    this.command = command;
  }

  /** Whether this editor is meant for a file of the given name (case ignored). */
  boolean matches(String fileName) {
    // An entry without a pattern or command, such as an empty one before read, never matches.
    if (pattern == null || command == null) {
      return false;
    }
    // Both sides are lower-cased with Locale.ROOT, so case is ignored whatever the user's locale.
    // Patterns split at ';', so "*.txt;*.md" covers both.
    return new PatternList(pattern.toLowerCase(Locale.ROOT), ';').matches(fileName.toLowerCase(Locale.ROOT));
  }

  /** Starts the editor on the file. */
  void open(File file, DialogHost host) {
    ExternalCommands.launch(command, file, host);
  }

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    writer.writeString("pattern", pattern);
    writer.writeString("command", command);
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    // A value missing from the file keeps the current one.
    pattern = reader.readString("pattern", pattern);
    command = reader.readString("command", command);
  }
}
