package calmelio;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Finds the revision each file of a working directory's module has at a tag, from the symbolic
 * names that "cvs rlog -h" lists.
 */
public final class TagRevisions {
  private TagRevisions() {
  }

  /**
   * @param workingDir a CVS working directory; its CVS/Root and CVS/Repository name the module
   * @param tag        the tag (or branch) name
   * @return repository path of each file below the module (e.g. "proj/sub/a.txt") -> the
   *         revision the tag names; a branch tag gives its branch point ("1.2.0.2" or the vendor
   *         branch "1.1.1" -> the revision it starts from); files without the tag are left out
   * @throws CvsException when the connection fails or the server reports an error
   */
  public static Map<String, String> fetch(File workingDir, String tag) throws CvsException {
    Map<String, String> result = new HashMap<String, String>();
    for (Iterator<Map.Entry<String, Map<String, String>>> it = SymbolicNames.fetch(workingDir).entrySet().iterator(); it.hasNext();) {
      Map.Entry<String, Map<String, String>> file = it.next();
      String revision = file.getValue().get(tag);
      // Files that do not carry the tag are left out.
      if (revision != null) {
        result.put(file.getKey(), RevisionUtils.isBranch(revision)
            ? revision.substring(0, revision.lastIndexOf('.')).replaceFirst("\\.0$", "") : revision);
      }
    }
    return result;
  }
}
