/*
 * FileChooserFactory whose dialog comes from ChooserDialog.createDirectory; the shared showDialog
 * flow does everything else.
 */
package calmelio;

final class DirectoryDialogFactory extends FileChooserFactory {
    DirectoryDialogFactory(ChooserFilter filter, FileSettings fileSettings, FileAccessory accessory, String dialogTitle) {
        super(filter, fileSettings, accessory, dialogTitle);
    }

    @Override
    protected ChooserDialog createChooser() {
        return ChooserDialog.createDirectory();
    }
}
