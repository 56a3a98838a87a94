/*
 * FileChooserFactory whose dialog comes from ChooserDialog.createNative; the title, filter,
 * settings and selection are applied by the shared showDialog.
 */
package calmelio;

final class NativeDialogFactory extends FileChooserFactory {
    NativeDialogFactory(ChooserFilter filter, FileSettings fileSettings, FileAccessory accessory, String dialogTitle) {
        super(filter, fileSettings, accessory, dialogTitle);
    }

    @Override
    protected ChooserDialog createChooser() {
        return ChooserDialog.createNative();
    }
}
