package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * Info about the CVS-folder of a sandbox-folder.
 */
public final class CvsFolderInfo {

    private final File directory;

    private boolean cvsFolderExists;

    private Profile root;

    private String repository;

    private String moduleName;

    public CvsFolderInfo(final File directory) {
        Assert.notNull(directory);
        this.directory = directory;
    }

    /**
     * Gets the content of the CVS/Root-file.
     *
     * @return The content of the CVS/Root-file. Null when the CVS/Root-file
     *         does not exist, or its content cannot be parsed.
     */
    public Profile getRoot() {
        return root;
    }

    /**
     * Gets the content of the CVS/Repository-file.
     *
     * @return The content of the CVS/Repository-file. Null when the
     *         CVS/Repository-file cannot be read.
     */
    public String getRepository() {
        return repository;
    }

    /**
     * Gets the module name of the folder.
     *
     * @return The module name.
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * States whether the CVS folder exists.
     *
     * @return True, when the folder exists.
     */
    public boolean isCvsFolder() {
        return cvsFolderExists;
    }

    /**
     * States whether this instance reflects a valid CVS sandbox folder.
     *
     * @return True, when both the root and the repository have been loaded
     *         successfully.
     */
    public boolean isValid() {
        return root != null && repository != null;
    }

    /**
     * Loads the information of the sandbox folder with which this instance was
     * constructed.
     *
     * @param environment
     *            The global environment settings.
     */
    public void load(final Environment environment) {

        // A read failure leaves root null instead of aborting, so the repository is still loaded.
        try {
            root = ProfileFactory.create(CvsReader.readLine(new File(
                    directory, "CVS/Root")), environment);
        } catch (IOException e) {
            root = null;
        }

        // Read and unescaped independently of the root, so either can be valid without the other.
        try {
            repository = CvsReader.unescape(CvsReader.readAll(new File(
                    directory, "CVS/Repository")));
        } catch (IOException e) {
            repository = null;
        }

        moduleName = ModuleFiles.read(directory);

        // Both files loading counts as a CVS folder; otherwise the plain existence of a CVS
        // directory decides.
        if (root != null && repository != null)
            cvsFolderExists = true;
        else {
            // Fallback, if files cannot be loaded.
            cvsFolderExists = new File(directory, "CVS").isDirectory();
        }
    }

    /**
     * Saves the given content to CVS/Root. Also this instance is updated to the
     * given content.
     * 
     * @param content
     *            The root-content to write to the file. Must not be null.
     * @param writeOptions The options to use for writing out the root file.
     *
     * @throws IOException
     *             Thrown when the file write fails.
     */
    public void setRoot(final Profile content, final WriteOptions writeOptions) throws IOException {
        // The field is updated only after the write succeeds, so an IOException leaves the old
        // root in place.
        Assert.notNull(content);
        CvsWriter.writeLine(new File(directory, "CVS/Root"),
                content.getCvsRoot(), writeOptions);
        this.root = content;
    }
}
