/*
 * Reads the CVS/Entries files up front and turns the requested resources into a flat list of
 * steps, which a private walker later replays to a visitor. A step is a CvsPath for a directory,
 * an Object array of file, entry and simulated flag for a file, or a WalkException for a directory
 * without CVS/Entries. Single files and file collections go through forResources without
 * recursion. A walk never reads the disk again, so it does not see changes made after the walker
 * was built.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Makes {@link FileWalker}s over the working copy of a request. The entries are read when the
 * walker is made; walking then reports them without reading again.
 */
public final class FileWalkers {
  private FileWalkers() {
  }

  /** The file with its entry. */
  public static FileWalker forFile(CvsFile file, RequestEnvironment context) throws IOException {
    return forResources(Collections.singleton(file), false, context);
  }

  /** The files with their entries. */
  public static FileWalker forFiles(Collection files, RequestEnvironment context) throws IOException {
    return forResources(files, false, context);
  }

  /**
   * The files and directories (with the versioned files they hold; with <code>recurse</code>
   * their working sub directories too).
   *
   * @throws IOException when a CVS/Entries file cannot be read
   */
  public static FileWalker forResources(Collection resources, boolean recurse, RequestEnvironment context)
      throws IOException {
    List steps = new ArrayList();
    for (Iterator it = resources.iterator(); it.hasNext();) {
      CvsPath path = (CvsPath) it.next();
      // The repository-relative path is mapped onto the local disk; a directory is walked with its
      // contents, and anything else, present or not, is reported as a single file.
      File local = context.getFileMapper().resolve(path.getPath());
      if (local.isDirectory()) {
        addDirectory(path, local, recurse, steps);
      } else {
        // A top-level file has no parent, so its entry comes from the root directory's
        // CVS/Entries.
        CvsPath parent = path.getParent() == null ? CvsPath.ROOT : path.getParent();
        Map entries = readEntries(context.getFileMapper().resolve(parent.getPath()));
        // The entry is null when the name is not in the parent's Entries; the flag is true when
        // the file is absent on disk.
        steps.add(new Object[] {new LocalCvsFile(path.getPath(), local), entries.get(path.getName()), Boolean.valueOf(!local.exists())});
      }
    }
    return new Walker(steps);
  }

  private static void addDirectory(CvsPath path, File local, boolean recurse, List steps) throws IOException {
    // The directory step is added before its files, so a ResourceVisitor hears of the directory
    // first.
    steps.add(path);
    if (!new File(local, "CVS/Entries").isFile()) {
      // The problem is stored, not thrown, so building the walker succeeds; the walk throws only
      // on reaching this step, after the earlier steps have been reported.
      steps.add(new WalkException(local + " is no CVS working directory"));
      return;
    }
    Map entries = readEntries(local);
    List subdirectories = new ArrayList();
    for (Iterator it = entries.values().iterator(); it.hasNext();) {
      EntryInfo entry = (EntryInfo) it.next();
      String child = PathUtil.resolve(path.getPath(), entry.getName());
      if (entry.isDirectory()) {
        subdirectories.add(child);
      } else {
        File file = new File(local, entry.getName());
        steps.add(new Object[] {new LocalCvsFile(child, file), entry, Boolean.valueOf(!file.exists())});
      }
    }
    // Sub directories are handled only after all files of this directory, so a directory's files
    // come before its children's; without recurse none is visited.
    for (Iterator it = subdirectories.iterator(); recurse && it.hasNext();) {
      String child = (String) it.next();
      File dir = new File(local, new CvsPath(child).getName());
      // A sub directory without CVS/Entries is skipped without a WalkException, unlike a requested
      // directory.
      if (new File(dir, "CVS/Entries").isFile()) {
        addDirectory(new CvsPath(child), dir, true, steps);
      }
    }
  }

  private static Map readEntries(File directory) throws IOException {
    // Without CVS/Entries the map is empty, so every file there gets a null entry.
    return new File(directory, "CVS/Entries").isFile() ? CvsReader.readEntries(directory) : Collections.emptyMap();
  }

  /** Reports the steps read in advance: directories, files and problems. */
  private static final class Walker implements FileWalker {
    private final List steps;

    Walker(List steps) {
      this.steps = steps;
    }

    @Override
    public void walk(FileVisitor visitor) throws IOException, WalkException {
      for (Iterator it = steps.iterator(); it.hasNext();) {
        Object step = it.next();
        // The first problem step ends the walk; the steps after it are never reported.
        if (step instanceof WalkException) {
          throw (WalkException) step;
        } else if (step instanceof CvsPath) {
          // Plain visitors get no directory steps, only files.
          if (visitor instanceof ResourceVisitor) {
            ((ResourceVisitor) visitor).visitDirectory((CvsPath) step);
          }
        } else {
          Object[] file = (Object[]) step;
          visitor.visitFile((CvsFile) file[0], (EntryInfo) file[1], ((Boolean) file[2]).booleanValue());
        }
      }
    }
  }
}
