/*
 * Accepts modified, removed and added file states. CreatePatchOperation and PatchWriter both use
 * it to choose the files a patch covers.
 */
package calmelio;

class ModifiedFileFilter implements FileStatePredicate {
    final CreatePatchOperation host;

    ModifiedFileFilter(CreatePatchOperation host) {
        this.host = host;
    }

    @Override
    public boolean accept(FileStatus status) {
        return status == FileStatus.MODIFIED
                || status == FileStatus.REMOVED
                || status == FileStatus.ADDED;
    }
}
