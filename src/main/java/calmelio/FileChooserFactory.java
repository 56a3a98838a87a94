/*
 * Builds file choosers, each of which runs one dialog per showDialog call. The static create
 * methods return a Swing-based chooser when useJFileChooser is true and otherwise one of the
 * factory subclasses, whose createChooser hook supplies the dialog. showDialog configures that
 * dialog, shows it for the owner and returns the chosen file, or null on cancel. The save chooser
 * also appends an extension to names the extension filter rejects.
 */
package calmelio;

import java.io.File;

public abstract class FileChooserFactory implements FileChooser {
    private final ChooserFilter filter;
    private final FileSettings fileSettings;
    private final FileAccessory accessory;
    private final String dialogTitle;

    protected abstract ChooserDialog createChooser();

    public static FileChooser create(ChooserFilter filter, FileSettings fileSettings, String dialogTitle) {
        if (useJFileChooser()) {
            return SwingChooserFactory.create(dialogTitle, filter, fileSettings);
        }
        return new NativeDialogFactory(filter, fileSettings, null, dialogTitle);
    }

    public static FileChooser create(ChooserFilter filter, FileSettings fileSettings, FileAccessory accessory, String dialogTitle) {
        if (useJFileChooser()) {
            return SwingChooserFactory.create(dialogTitle, filter, fileSettings, accessory);
        }
        // With an accessory and no Swing chooser, the result is a DirectoryDialogFactory.
        return new DirectoryDialogFactory(filter, fileSettings, accessory, dialogTitle);
    }

    /**
     * A chooser of a file to save to: a chosen name that the extension filter does not accept gets
     * the filter's first extension.
     */
    public static FileChooser createSaveChooser(ChooserFilter filter, FileDialogOptions options, final ChooserFilter extension, FileAccessory accessory) {
        return new FileChooserFactory(filter, null, accessory, options.getTitle()) {
            @Override
            protected ChooserDialog createChooser() {
                return ChooserDialog.createSave();
            }

            @Override
            public File showDialog(DialogHost owner, File selectedFile) {
                File file = super.showDialog(owner, selectedFile);
                if (file == null || extension == null || extension.accepts(file)) {
                    return file;
                }
                // Appends the first ';'-separated entry of the extension spec with '*' removed:
                // spec "*.txt;*.text" and chosen file "notes" give "notes.txt".
                return new File(file.getPath() + extension.getSpec().split(";")[0].replace("*", ""));
            }
        };
    }

    // The "useJFileChooser" system property overrides the platform default.
    public static boolean useJFileChooser() {
        // Only the exact strings "true" and "false" override; any other value, or an unset
        // property, keeps the look-based default.
        boolean forSwing = Platform.isWindowsLook();
        String value = System.getProperty("useJFileChooser", null);
        if (Comparisons.equal(value, "true")) {
            forSwing = true;
        } else if (Comparisons.equal(value, "false")) {
            forSwing = false;
        }
        return forSwing;
    }

    FileChooserFactory(
        ChooserFilter filter, FileSettings fileSettings,
        FileAccessory accessory, String dialogTitle
    ) {
        this.filter = filter;
        this.fileSettings = fileSettings;
        this.accessory = accessory;
        this.dialogTitle = dialogTitle;
    }

    @Override
    public File showDialog(DialogHost owner, File selectedFile) {
        // Each call gets its dialog from the subclass hook; reset runs after the settings are
        // applied and before the filter, accessory and selection are set.
        ChooserDialog chooser = createChooser();
        if (dialogTitle != null) {
            chooser.setTitle(dialogTitle);
        }
        chooser.setSettings(fileSettings);
        chooser.reset();
        if (filter != null) {
            chooser.setFilter(filter);
        }
        chooser.setAccessory(accessory);
        if (selectedFile != null) {
            // A directory opens the dialog in that directory; any other file is preselected
            // instead.
            if (selectedFile.isDirectory()) {
                chooser.setDirectory(selectedFile);
            } else {
                chooser.setSelectedFile(selectedFile);
            }
        }
        chooser.setOwner(owner);
        try {
            if (!Dialogs.showDialog(chooser, owner)) {
                return null;
            }
        } finally {
            // The owner is cleared in finally, so the chooser keeps no reference to it once the
            // dialog ends or throws.
            chooser.setOwner(null);
        }
        return chooser.getSelectedFile();
    }
}
