package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The file names a message editor offers when the user completes a word.
 */
abstract class FileCompletionSource {

  /** The files (java.io.File or anything whose toString() ends in the file name). */
  protected abstract Set getFiles();

  /** The sorted names of the files that start with the prefix, each once. */
  public List<String> complete(String prefix) {
    List<String> names = new ArrayList<>();
    for (Iterator it = getFiles().iterator(); it.hasNext();) {
      Object file = it.next();
      // Anything other than a File is wrapped in a File only to take the last name of its text.
      String name = file instanceof File ? ((File) file).getName() : new File(String.valueOf(file)).getName();
      // The prefix match is case-sensitive; an empty prefix matches every name.
      if (name.startsWith(prefix) && !names.contains(name)) {
        names.add(name);
      }
    }
    // Natural String order, so upper-case names sort before lower-case ones.
    names.sort(null);
    return names;
  }
}
