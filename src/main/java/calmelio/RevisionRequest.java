package calmelio;

import java.io.File;

/**
 * Asks for the content of one revision of the file a {@link Command} names, to be written below the
 * temporary location under the file's own name (so that its application recognizes it).
 */
final class RevisionRequest implements Invocation {
  private final Command command;
  private final String revision;

  RevisionRequest(Command command, String revision, ContextSettings settings) {
    this.command = Assert.notNull(command);
    this.revision = Assert.notNull(revision);
  }

  @Override
  public String getPath() {
    // The command's name is the file's path.
    return command.getName();
  }

  public String getRevision() {
    return revision;
  }

  /** temp/r1.3/a.txt for revision 1.3 of sub/a.txt. */
  public File getTargetFile() {
    // One directory per revision keeps different revisions of the same name apart. Only the last
    // name part is kept, so the file keeps its extension.
    return new File(new File(Location.getTemp(), "r" + revision), new File(Paths.safeName(getPath())).getName());
  }

  @Override
  public String toString() {
    return "Get revision " + revision + " of " + getPath();
  }
}
