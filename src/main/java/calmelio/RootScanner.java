package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads a project's working copy from disk into the tree of its {@link RootNode}: every
 * directory with its CVS/Entries, CVS/Root and CVS/Repository, every file with its local state.
 * Scanning again (Rescan) replaces the tree's content.
 */
public final class RootScanner {
  /**
   * Sorting by name makes the tree order independent of the order listFiles returns.
   */
  private static final Comparator BY_NAME = new Comparator() {
    @Override
    public int compare(Object a, Object b) {
      return NameUtil.compare(((File) a).getName(), ((File) b).getName());
    }
  };

  private final ScanOptions options;
  private final ScanFilter filter;
  private final List projectIgnores = new ArrayList();
  private final Map cache;
  private final Environment environment = new Environment();

  /**
   * @param options  how to walk the disk
   * @param filter   the ignore rules; its root is the tree that is scanned
   * @param ignorePatterns the project's own ignore patterns: white space separated name globs,
   *                 applied in every directory; may be null
   * @param cache    receives every scanned directory's node keyed by the directory's File; may
   *                 be null
   */
  public RootScanner(ScanOptions options, ScanFilter filter, String ignorePatterns, Map cache) {
    this.options = Assert.notNull(options);
    this.filter = Assert.notNull(filter);
    if (ignorePatterns != null) {
      // Project patterns live apart from the filter's lists, so a "!" in a .cvsignore does not
      // clear them.
      ScanFilter.addPatterns(projectIgnores, Collections.singletonList(ignorePatterns));
    }
    this.cache = cache;
  }

  /**
   * Scans the root. The root's state becomes SCANNED, or MISSING when its directory is gone;
   * a cancelled scan leaves the tree partly filled.
   */
  public void scan(ProgressListener progress, TaskContext context) {
    RootNode root = filter.getRoot();
    // A missing root leaves its tree content as it was.
    if (!root.getFile().isDirectory()) {
      root.setState(NodeState.MISSING);
      return;
    }
    CvsFolderInfo info = new CvsFolderInfo(root.getFile());
    info.load(environment);
    root.setCvsRoot(info.getRoot());
    scanDirectory(root, info.getRepository(), progress, context);
    // A cancelled scan keeps the previous state.
    if (!context.isCancelled()) {
      root.setState(NodeState.SCANNED);
    }
    // Progress reaches 1.0 even after a cancel.
    progress.setProgress(1.0);
  }

  /**
   * @param repository the directory's CVS/Repository, null when it has none
   * @param progress   receives the progress over the directory's sub directories, may be null
   */
  private void scanDirectory(RepoPath dir, String repository, ProgressListener progress, TaskContext context) {
    File directory = dir.getFile();
    if (cache != null) {
      // Cached before reading, so a directory is keyed even when its Entries cannot be read.
      cache.put(directory, dir);
    }
    Map entries;
    try {
      entries = CvsReader.readEntries(directory);
    } catch (IOException e) {
      // Unreadable or absent Entries count as none: every child is then unversioned or ignored.
      entries = Collections.EMPTY_MAP;
    }
    List ignores = options.isReadCvsIgnore() ? filter.forDirectory(directory) : filter.getPatterns();
    File[] found = directory.listFiles();
    // listFiles gives null on an I/O error; only entries whose file is gone are then listed.
    List files = found == null ? new ArrayList() : new ArrayList(Arrays.asList(found));
    // Entries whose file is gone are shown as missing.
    for (Iterator it = entries.keySet().iterator(); it.hasNext();) {
      File file = new File(directory, (String) it.next());
      if (!file.exists()) {
        files.add(file);
      }
    }
    files.sort(BY_NAME);

    List dirs = new ArrayList();
    List fileEntries = new ArrayList();
    List toScan = new ArrayList();
    for (Iterator it = files.iterator(); it.hasNext();) {
      File file = (File) it.next();
      String name = file.getName();
      // The CVS administrative directory is never shown.
      if (name.equals("CVS")) {
        continue;
      }
      EntryInfo entry = (EntryInfo) entries.get(name);
      // Only names without an entry can be ignored; a versioned name never is.
      boolean ignored = entry == null && (ScanFilter.isIgnored(name, ignores) || ScanFilter.isIgnored(name, projectIgnores));
      // A directory entry whose directory is gone is still shown as a directory.
      if (file.isDirectory() || entry != null && entry.isDirectory()) {
        boolean link = Files.isSymbolicLink(file.toPath());
        // A symbolic link is descended into only when links are followed.
        boolean scanned = !link || options.isFollowSymlinks();
        // Priority: missing, then ignored, then versioned when scanned or listed in Entries, else
        // unversioned. A scanned directory without CVS data is corrected below.
        NodeKind kind = !file.exists() ? NodeKind.MISSING : ignored ? NodeKind.IGNORED
            : scanned || entry != null ? NodeKind.VERSIONED : NodeKind.UNVERSIONED;
        RepoPath child = dir.createChild(name, link ? NodeType.SYMLINK : NodeType.DIRECTORY, kind);
        dirs.add(child);
        if (kind == NodeKind.VERSIONED && scanned) {
          toScan.add(child);
        }
      } else if (entry != null) {
        fileEntries.add(new StatusEntry(dir, name, entry, entry.getStatus(file)));
      } else {
        fileEntries.add(new StatusEntry(dir, name, null, ignored ? FileStatus.IGNORED : FileStatus.UNVERSIONED));
      }
    }
    // This level is set before descending, so a cancel still leaves it filled.
    dir.setContent(dirs, fileEntries);

    // Cancelling is checked before each child; sub directories already scanned keep their content.
    for (int i = 0; i < toScan.size() && !context.isCancelled(); i++) {
      RepoPath child = (RepoPath) toScan.get(i);
      CvsFolderInfo info = new CvsFolderInfo(child.getFile());
      info.load(environment);
      String childRepository = null;
      if (!info.isCvsFolder()) {
        // Without a CVS folder a directory is versioned only if the parent's Entries lists it.
        child.setKind(entries.containsKey(child.getName()) ? NodeKind.VERSIONED : NodeKind.UNVERSIONED);
      } else {
        childRepository = info.getRepository();
        // A CVS/Root that differs from dir.getRepository() marks a separate checkout.
        if (info.getRoot() != null && !info.getRoot().equals(dir.getRepository())) {
          // Checked out from another repository.
          child.setKind(NodeKind.EXTERNAL);
          child.setCvsRoot(info.getRoot());
        } else if (repository != null && childRepository != null && !childRepository.equals(repository + "/" + child.getName())) {
          child.setKind(NodeKind.MODULE);
        }
      }
      // Deeper levels get no progress listener; only the root's direct sub directories report.
      scanDirectory(child, childRepository, null, context);
      if (progress != null) {
        // E.g. after the 2nd of 4 sub directories progress is 0.5.
        progress.setProgress((i + 1) / (double) toScan.size());
      }
    }
  }
}
