package calmelio;

/**
 * What a file dialog is shown with: its title, over the given owner.
 */
public final class FileDialogOptions {
  private final String title;

  /**
   * @param title the dialog's title
   * @param owner the host the dialog belongs to; it is handed to the chooser again when shown
   */
  public FileDialogOptions(String title, DialogHost owner) {
    // Only the title is kept; the owner is passed again to showDialog.
    this.title = title;
  }

  public String getTitle() {
    return title;
  }
}
