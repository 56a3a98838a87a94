/*
 * Three static helpers handle failures: an I/O error is shown in an error dialog, a corrupt file
 * is renamed aside and logged, and a missing file is logged as one that will be created.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

public final class ErrorReporter {
    public static void reportIoError(final IOException ex, final DialogHost host) {
        final String title = "Processing Command";
        final String message = "An I/O-error occured.";
        final String details = "Details:\n" + ex.getMessage();
        ErrorDialogs.showError(title, message, details, host);
    }

    public static void quarantineCorruptFile(final Exception ex, final File file, final Logger logger, final Set<File> reported) {
        final String corruptFilePath = file.getAbsolutePath();
        // The corrupt file keeps its name with ".corrupt" appended, so it no longer sits at the
        // original path.
        final String quarantinePath = corruptFilePath + ".corrupt";
        new File(corruptFilePath).renameTo(new File(quarantinePath));
        logger.error("Error reading file " + corruptFilePath, ex);
        // Adding the file to the caller's set records that this file has already been reported.
        reported.add(file);
    }

    public static void reportMissingFile(final FileNotFoundException ex, final File file, final Logger logger) {
        // This method only logs; nothing here creates the file.
        final String message = "File '" + file + "' not found. It will be created automatically. Details: " + ex.getMessage();
        logger.error(message);
    }
}
