package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File helpers: temporary folders, recursive deletion, folder creation and listing.
 */
public final class FileUtil {
  private FileUtil() {
  }

  /** Creates a new empty folder with the prefix and suffix in its name inside the parent. */
  public static File createTempDirectory(File parent, String prefix, String suffix) throws IOException {
    // createTempFile reserves a unique name as a file. That file is then swapped for a folder of
    // the same name, and failure at either step throws.
    File dir = File.createTempFile(prefix, suffix, parent);
    if (!dir.delete() || !dir.mkdir()) {
      throw new IOException("Could not create temporary directory " + dir);
    }
    return dir;
  }

  /** Deletes the file or the folder with everything in it; returns false if something remained. */
  public static boolean delete(File file) {
    // Links are not followed, so a link to a folder is removed as a link and the folder it points
    // to is kept.
    if (Files.isDirectory(file.toPath(), java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
      File[] children = file.listFiles();
      for (int i = 0; children != null && i < children.length; i++) {
        delete(children[i]);
      }
    }
    // Failures below this folder are not reported on their own. They show up here, because the
    // folder cannot be deleted while it is not empty.
    return file.delete() || !file.exists();
  }

  /** Creates the folder and its missing parents; a null folder is the current one. */
  public static void createDirectories(File dir) throws IOException {
    // mkdirs returns false for a folder that already exists, so an existing folder is checked
    // first and is not an error.
    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
      throw new IOException("Could not create directory " + dir);
    }
  }

  /** The files and folders in the folder, sorted by name; empty if it cannot be read. */
  public static List listFiles(File dir) {
    File[] children = dir.listFiles();
    if (children == null) {
      return new ArrayList();
    }
    Arrays.sort(children);
    // The result is a growable copy, because Arrays.asList has a fixed size.
    return new ArrayList(Arrays.asList(children));
  }
}
