/*
 * Passes on to the base reporter only files whose entry is marked removed and drops all others.
 */
package calmelio;

final class FilteredAdapter extends FileEventReporter {
    public FilteredAdapter(final EventManager output, final FileMapper fileMapper) {
        super(output, fileMapper);
    }

    @Override
    public void reportFile(final CvsFile file, final EntryInfo fileInfo) {
        // fileInfo must not be null, since it is read without a check.
        if (!fileInfo.isMarkedRemoved()) {
            return;
        }

        super.reportFile(file, fileInfo);
    }
}
