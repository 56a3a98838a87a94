package calmelio;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BiPredicate;

/**
 * Base of requests that send the files of a walker: each directory once, then for each file its
 * entry and its state (content, "Unchanged" or "Questionable").
 */
public abstract class FileRequest {
  /**
   * Walks the files and lets {@link #processFile} send each one the filter accepts, after the
   * "Directory" of its directory; ends with the base directory, so that path arguments sent next
   * are taken relative to it.
   */
  protected void sendEntries(FileWalker walker, final BiPredicate<CvsFile, EntryInfo> filter,
                             final RequestEnvironment context, final RequestWriter out) throws IOException {
    // One-element arrays let the anonymous visitor carry the current directory and its entries
    // from one file to the next.
    final CvsPath[] current = new CvsPath[1];
    final Entries[] entries = new Entries[1];
    try {
      walker.walk(new FileVisitor() {
        @Override
        public void visitFile(CvsFile file, EntryInfo fileInfo, boolean isSimulated) {
          // A rejected file sends nothing, not even its directory.
          if (!filter.test(file, fileInfo)) {
            return;
          }
          try {
            CvsPath directory = file.getParent();
            // "Directory" and the sticky tag are sent only when the directory changes. A directory
            // the walk returns to later is sent again.
            if (!directory.equals(current[0])) {
              current[0] = directory;
              RequestUtil.sendDirectory(directory, context.getAdminArea(), context.getBaseDirectory(), out);
              RequestUtil.sendStickyTag(context.getAdminArea().getStickyTag(directory), out);
              entries[0] = context.getAdminArea().getEntries(directory);
            }
            processFile(file, fileInfo, directory.equals(CvsPath.ROOT), entries[0], context, out);
          } catch (IOException e) {
            // visitFile cannot throw a checked exception, so the IOException is wrapped here and
            // unwrapped below.
            throw new UncheckedIOException(e);
          }
        }
      });
    } catch (UncheckedIOException e) {
      throw e.getCause();
    } catch (WalkException e) {
      // A walk failure reaches the caller as an IOException and keeps the original as its cause.
      throw new IOException(e.getMessage(), e);
    }
    // The arguments that follow are relative to the base directory.
    RequestUtil.sendRoot(context.getAdminArea(), context.getBaseDirectory(), out);
  }

  /**
   * Sends one file: its entry (if versioned) and then its content when it is changed, added or
   * in conflict, "Unchanged" when not, "Questionable" when unversioned; nothing for a missing
   * file.
   *
   * @param isRoot true for a file of the base directory itself
   * @param entries the CVS/Entries of the file's directory
   */
  protected void processFile(CvsFile file, EntryInfo fileInfo, boolean isRoot, Entries entries,
                             RequestEnvironment context, RequestWriter config) throws IOException {
    File local = config.toFile(file);
    if (fileInfo == null) {
      // For an unversioned file, "Questionable" is sent only when it exists on disk.
      if (local.isFile()) {
        config.writeLine("Questionable " + file.getName());
      }
    } else {
      // The entry always goes before the file's state.
      RequestUtil.sendEntry(fileInfo, local, config);
      FileStatus status = fileInfo.getStatus(local);
      if (status == FileStatus.UNCHANGED) {
        config.writeLine("Unchanged " + file.getName());
      } else if (local.isFile()) {
        config.writeContent(file);
      }
    }
    // Every accepted file is reported, even when nothing but its entry was sent.
    config.fileSent(file);
  }
}
