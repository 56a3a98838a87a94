package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Runs the requests that create a module from a local directory against a repository profile: the
 * import of the directory, then a check-out of the new module whose files and CVS folders are moved
 * into the directory, so that it becomes a working copy. The server's message lines go to the
 * {@link LineListener}s in {@link #getListeners()}.
 */
final class OperationExecutor extends Broadcaster implements WorkspaceListener {
  /** The folder below the scratch directory the new module is checked out into. */
  private static final String CHECKOUT_FOLDER = "module";

  private final Workspace workspace;
  private final WorkspaceSettings settings;

  private OperationExecutor(Workspace workspace, WorkspaceSettings settings) {
    this.workspace = workspace;
    this.settings = settings;
  }

  /** @param root the local directory the requests run in */
  static OperationExecutor create(Profile profile, File root, WorkspaceSettings settings) {
    return new OperationExecutor(new Workspace(profile, root, settings), settings);
  }

  /** The local directory, a working copy once the module is created. */
  File getTargetDirectory() {
    return workspace.getRoot();
  }

  @Override
  public void messageReceived(String line, boolean error) {
    for (Object listener : getListeners()) {
      ((LineListener) listener).parseLine(line, error, false);
    }
  }

  /** Runs one request in the local directory. */
  boolean execute(AbstractRequest request, ProgressMonitor monitor, UserInput input, ErrorSink sink)
      throws OperationException {
    // The listener is set for this one request only, and the finally clears it even when execute
    // throws. Later use of the workspace then sends no lines here.
    workspace.setListener(this);
    try {
      return workspace.execute(request, monitor, input, sink);
    } finally {
      workspace.setListener(null);
    }
  }

  /**
   * Imports the local directory as the module, then makes it a working copy of the module.
   *
   * @return false when the server reported a failure or the import met files already in the module
   */
  boolean execute(ModuleSpec module, ProgressMonitor monitor, UserInput input, ErrorSink sink)
      throws OperationException {
    LineListener conflicts = new LineListener() {
      @Override
      public void parseLine(String line, boolean isError, boolean isTag) {
        // A non-error line starting "C " is taken as naming a file the module already holds. The
        // two-character prefix is cut off before it is reported.
        if (!isError && line.startsWith("C ")) {
          sink.addError(Labels.translate("The module already holds ") + line.substring(2));
        }
      }
    };
    // Only errors added during the import count, including the conflict lines above. Errors
    // already in the sink do not make it fail.
    int before = sink.getErrors().size();
    if (!new ImportOperation(module.getRequest(), this, conflicts).execute(monitor, input, sink)
        || sink.getErrors().size() > before || monitor.isCancelled()) {
      return false;
    }
    File root = getTargetDirectory();
    File scratch;
    try {
      // The module is checked out apart from the local files rather than straight over them. The
      // finally below removes this folder whatever happens.
      scratch = Files.createTempDirectory(root.toPath(), ".calmelio-checkout").toFile();
    } catch (IOException e) {
      throw new OperationException(e.getMessage(), e);
    }
    try {
      Workspace checkout = new Workspace(workspace.getProfile(), scratch, settings);
      checkout.setListener(this);
      if (!checkout.execute(new CheckoutRequest(new CvsFile(module.getPath()), null, CHECKOUT_FOLDER), monitor, input, sink)) {
        return false;
      }
      File checkedOut = new File(scratch, CHECKOUT_FOLDER);
      // A check-out can report success without making the folder. Without its CVS folder the
      // result would not make a working copy.
      if (!new File(checkedOut, "CVS").isDirectory()) {
        sink.addError(Labels.translate("The new module could not be checked out."));
        return false;
      }
      moveInto(checkedOut, root);
      return true;
    } catch (IOException e) {
      throw new OperationException(e.getMessage(), e);
    } finally {
      // Runs also after a failed or thrown check-out. Anything not yet moved is deleted with the
      // folder.
      delete(scratch);
    }
  }

  /** Moves the files and CVS folders of the checked-out tree over those of the local directory. */
  private static void moveInto(File from, File to) throws IOException {
    // Null when from is no directory or cannot be listed; nothing is moved then.
    File[] children = from.listFiles();
    if (children == null) {
      return;
    }
    if (!to.isDirectory() && !to.mkdirs()) {
      throw new IOException(Labels.translate("Cannot create ") + to);
    }
    for (File child : children) {
      File target = new File(to, child.getName());
      // CVS folders are moved whole, replacing any at the target. Other folders are merged entry
      // by entry, so local files the module lacks stay.
      if (child.isDirectory() && !child.getName().equals("CVS")) {
        moveInto(child, target);
      } else {
        // Files.move with REPLACE_EXISTING cannot replace a non-empty directory, so a directory in
        // the way is deleted first.
        if (target.isDirectory()) {
          delete(target);
        }
        Files.move(child.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  private static void delete(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        delete(child);
      }
    }
    // A failed delete is ignored; what cannot be removed stays on disk.
    file.delete();
  }
}
