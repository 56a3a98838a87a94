package calmelio;

/**
 * The temporary watches an edit asks for (cvs edit -a): whom the server notifies while the file is
 * being edited -- other users' edits, unedits and commits of the file.
 */
public final class EditNotifier {
  private final boolean edit;
  private final boolean unedit;
  private final boolean commit;

  public EditNotifier(boolean edit, boolean unedit, boolean commit) {
    this.edit = edit;
    this.unedit = unedit;
    this.commit = commit;
  }

  /**
   * The watches field of a "Notify" request, e.g. "EUC"; null (no -a option) watches all three,
   * as cvs does.
   */
  public static String toArgument(EditNotifier notifier) {
    if (notifier == null) {
      return "EUC";
    }
    // The letters come in the fixed order E, U, C, each only when its watch is asked for.
    return (notifier.edit ? "E" : "") + (notifier.unedit ? "U" : "") + (notifier.commit ? "C" : "");
  }
}
