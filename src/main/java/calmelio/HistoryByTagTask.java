package calmelio;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The history between two tags: the records of revisions after the one a file has at the start
 * tag (all revisions of files without it) and, with an end tag, up to the one it has there (files
 * without the end tag are left out). The revisions at the tags come from the symbolic names of
 * the checkout's module ({@link TagRevisions}).
 */
final class HistoryByTagTask extends HistoryTask {
  private final String startTag;
  private final String endTag;
  /** Checkout directory + '\n' + tag -> Map of repository path -> revision. */
  private final Map revisions = new HashMap();

  HistoryByTagTask(List selections, String startTag, String endTag, TransactionPredicate filter,
      DirectoryTreeBuilder treeBuilder, ChangeSetPolicy policy, RefreshMode refresh, ActionContext controller) {
    super(selections, filter, treeBuilder, policy, refresh, controller);
    this.startTag = Assert.notNull(startTag);
    this.endTag = endTag;
  }

  @Override
  protected java.util.Date getStart() {
    // No date bound: all records are fetched and accepts selects them by the tags.
    return null;
  }

  @Override
  protected boolean accepts(FileInfo record, RepoPath directory) throws CvsException {
    String path = record.getFile().getPath();
    String start = (String) revisionsAt(directory, startTag).get(path);
    // A file without the start tag has no start revision, so all of its revisions pass this check.
    if (start != null && Collation.compare(record.getRevision(), start) <= 0) {
      return false;
    }
    if (endTag == null) {
      return true;
    }
    String end = (String) revisionsAt(directory, endTag).get(path);
    // A file without the end tag is dropped. Revisions up to and including the tagged one are
    // kept.
    return end != null && Collation.compare(record.getRevision(), end) <= 0;
  }

  /** The revisions of the checkout's files at the tag, asked from the server once per task. */
  private Map revisionsAt(RepoPath directory, String tag) throws CvsException {
    // The newline separates directory and tag, so different pairs cannot form the same key.
    String key = directory.getFile().getAbsolutePath() + '\n' + tag;
    Map result = (Map) revisions.get(key);
    if (result == null) {
      // At most one server request per directory and tag for the life of this task.
      result = TagRevisions.fetch(directory.getFile(), tag);
      revisions.put(key, result);
    }
    return result;
  }

  @Override
  protected String describeRange() {
    return "since " + startTag + (endTag != null ? " until " + endTag : "");
  }
}
