/*
 * Makes file choosers whose dialog comes from ChooserDialog.createSwing(); the static create
 * methods hand title, filter, settings and an optional accessory to the FileChooserFactory base.
 */
package calmelio;

/**
 * Makes file choosers that use the Swing file chooser for files and directories alike.
 */
final class SwingChooserFactory extends FileChooserFactory {

  private SwingChooserFactory(ChooserFilter filter, FileSettings settings, FileAccessory accessory, String title) {
    super(filter, settings, accessory, title);
  }

  public static FileChooser create(String title, ChooserFilter filter, FileSettings settings) {
    // The constructor takes the title last, so the arguments are reordered here; the accessory is
    // null.
    return new SwingChooserFactory(filter, settings, null, title);
  }

  public static FileChooser create(String title, ChooserFilter filter, FileSettings settings, FileAccessory accessory) {
    return new SwingChooserFactory(filter, settings, accessory, title);
  }

  @Override
  protected ChooserDialog createChooser() {
    // Makes the Swing dialog for files and directories alike.
    return ChooserDialog.createSwing();
  }
}
