package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Collector implementation that adds the selected entries of a directory
 * node. If no entry is selected, then all files of the directory node
 * and its sub directories are collected.
 */
public class SelectedFilesCollector extends FileCollectorBase {

   /** The directory in local tree. */
   private final RepoPath root;
   /** The selection within from the file state view. */
   private final Collection selected;

   /**
    * Create a new collector for the specified directory and selection.
    *
    * @param root the directory in local tree
    * @param selected the selected entries
    */
   public SelectedFilesCollector(RepoPath root, Collection selected) {
      // The selection is kept by reference, so collect sees its contents at call time.
      this.root = root;
      this.selected = selected;
   }

   @Override
   public List collect(boolean includeIgnored,
                       boolean includeLinks) {
      // With a selection, only the selected entries are returned: no recursion, and the links flag
      // is not used.
      if (this.selected.size() > 0) {
         return collectSelectedFiles(this.selected, includeIgnored);
      }
      else {
         List files = new ArrayList();
         collectFiles(this.root, includeIgnored, includeLinks, files);
         return files;
      }
   }

   /**
    * Collect all files of the specified directory which shall include
    * all descendants (including files from subdirectories).
    *
    * @param root directory to collect files from
    * @param all <code>true</code> if also ignored files shall
    *       be collected
    * @param links <code>true</code> if also symlinks shall
    *       be collected
    * @param files files to append collected files to
    * @return the list of collected files
    */
   private static List collectFiles(RepoPath root, boolean all, boolean links, List files) {
      // Append any files from this directory.
      files.addAll(collectSelectedFiles(root.getEntries(), all));

      // Any of the sub directories can be processed seperatedly.
      for (Iterator i = root.getChildDirs().iterator(); i.hasNext();) {
         RepoPath child = (RepoPath) i.next();
         // Symlinked directories are never descended into; at most the link itself is added, and
         // only when links are requested.
         if (child.getType() == NodeType.SYMLINK) {
            if (!links) {
               continue;
            }
            // Add the symlink itself.
            File file = child.getFile();
            if (file != null) {
               addFile(file, files);
            }
         }
         else {
            collectFiles(child, all, links, files);
         }
      }
      return files;
   }

   /**
    * Collect the corresponding local files of the specified entries.
    *
    * @param selected the entries to collect files from
    * @param all <code>true</code> if also ignored files shall
    *       be collected
    * @return the collected files
    */
   private static List collectSelectedFiles(Collection selected, boolean all) {
      List files = new ArrayList();
      for (Iterator i = selected.iterator(); i.hasNext();) {
         // Every element must be a FileEntry, or this cast fails.
         FileEntry fileNode = (FileEntry) i.next();
         // Ignored entries are skipped unless requested, and entries without a local file are
         // always skipped.
         if (!all && fileNode.getStatus() == FileStatus.IGNORED) {
            continue;
         }

         File file = fileNode.getFile();
         if (file != null) {
            files.add(file);
         }
      }
      return files;
   }
}
