package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Add one or more filenames to the global or local ignore list(s).
 */
final class IgnoreFilesTask implements ProgressTask {

   /** The used logger. */
   private static final Logger LOG = LoggerFactory.getLogger("sm.action.ignoreFiles");

   /** The files to ignore from. */
   private final Collection files;
   /** The pattern to ignore. */
   private final String pattern;
   /** <code>true</code> to use the global ignore file. */
   private final boolean forDirectory;

   /** The interface used to write files. */
   private final WriteOptions sink;
   /** The parent window. */
   private final DialogHost parent;

   /**
    * Create a new task.
    *
    * @param files the files to ignore from
    * @param pattern the pattern to ignore
    * @param forDirectory <code>true</code> to use the global ignore file
    * @param sink the interface used to write files
    * @param parent the parent window
    */
   public IgnoreFilesTask(Collection files, String pattern, boolean forDirectory,
                          WriteOptions sink, DialogHost parent) {
      Assert.notNull(files);
      Assert.notNull(sink);
      Assert.notNull(parent);
      this.files = files;
      this.pattern = pattern;
      // True selects the global ignore file for every entry, whatever the parameter name suggests.
      this.forDirectory = forDirectory;
      this.sink = sink;
      this.parent = parent;
   }

   @Override
   public void run(ProgressMonitor progress, TaskCallback job) {

      progress.setMessage(IgnoreStrings.getProgressMessage());

      // Ignore all filenames in all selected files.
      EntryWalker entries = new EntryWalker(this.files, progress);
      for (Iterator i = entries.iterator(); i.hasNext();) {
         SelectedEntry file = (SelectedEntry) i.next();
         // A pattern replaces every entry's name; without one, each entry adds its own name.
         String nameOrPattern = this.pattern != null ? this.pattern : file.getName();

         IgnoreFile manager;
         if (this.forDirectory) {
            manager = IgnoreFile.global();
         }
         else {
            // Each entry uses the ignore file of its own parent directory, loaded afresh for every
            // entry.
            manager = IgnoreFile.local(file.getParent().getFile());
         }

         // Load the ignore file and add the pattern unless it
         // already matches.
         manager.load();
         // Nothing is written when the ignore file already matches the name or pattern.
         if (manager.matches(nameOrPattern)) {
            continue;
         }
         manager.add(nameOrPattern);

         try {
            manager.save(this.sink);
         }
         catch (IOException ex) {
            LOG.warn("", ex);
            ErrorReporter.reportIoError(ex, this.parent);
            // The first write failure is reported and ends the run; earlier entries stay saved and
            // later ones are skipped.
            return;
         }
      }
   }

}
