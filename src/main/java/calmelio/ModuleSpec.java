package calmelio;

/**
 * The module a directory is imported as: its repository path and the import's message, vendor
 * branch, vendor tag and release tag. {@link #getRequest()} builds the import request once; the
 * file types page then adds its keyword rules and ignore patterns to it.
 */
final class ModuleSpec {
  private final String path;
  private String message;
  private String vendorBranch;
  private String vendorTag;
  private String releaseTag;
  private boolean useModificationTime;
  private ImportRequest request;

  /** @param path the module's path below the repository root, e.g. "projects/tool" */
  ModuleSpec(String path) {
    this.path = Assert.notNull(path);
  }

  String getPath() {
    return path;
  }

  void setMessage(String message) {
    this.message = message;
  }

  /** The vendor branch number (-b), e.g. "1.1.1". */
  void setVendorBranch(String vendorBranch) {
    this.vendorBranch = vendorBranch;
  }

  void setVendorTag(String vendorTag) {
    this.vendorTag = vendorTag;
  }

  void setReleaseTag(String releaseTag) {
    this.releaseTag = releaseTag;
  }

  /** Whether the imported revisions get the files' modification times (-d). */
  void setUseModificationTime(boolean useModificationTime) {
    this.useModificationTime = useModificationTime;
  }

  /** The import request of this module, built on the first call. */
  ImportRequest getRequest() {
    // Built only once, so the keyword rules and ignore patterns the file types page adds stay on
    // this request.
    if (request == null) {
      // The fields are read at the first call; setters called afterwards do not change the
      // request.
      request = new ImportRequest(path, vendorBranch, vendorTag, releaseTag, message);
      request.setUseModificationTime(useModificationTime);
    }
    return request;
  }
}
