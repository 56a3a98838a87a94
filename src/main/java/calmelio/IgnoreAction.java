package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Action that lets the user ignore one or more files by adding those
 * files to their .cvsignore and refreshing the files.
 */
public final class IgnoreAction extends ContextAction {

   /** The controller for all actions. */
   private final ActionContext controller;
   /** The filter in use. */
   private final ActionFilter filter;

   /** The ignore dialog to be used. */
   private IgnoreDialog ignoreDialog;

   /**
    * Create a new instance.
    *
    * @param controller the controller for all actions
    */
   public IgnoreAction(ActionContext controller) {
      this.controller = Assert.notNull(controller);

      this.filter = new ActionFilter();
      // These requirements apply only to file selections; repository selections are checked by
      // node type below.
      this.filter.requireFile();
   }

   @Override
   protected boolean isEnabledFor(ActionState state, ActionEvent openEvent) {
      if (openEvent == null) {
         return false;
      }
      if (openEvent.isFileSelection()) {
         return this.filter.accepts(SelectionState.of(openEvent)) && isUnversioned(openEvent.getSelection());
      }
      else if (openEvent.isRepositorySelection()) {
         // The node shall be a child of a root or a file node.
         RepoPath node = openEvent.getPath();
         if (node == null) {
            return false;
         }
         // Any direct child of a root qualifies whatever its type; deeper nodes qualify only if
         // they are files.
         if (node.getParent() != null && node.getParent().getType() == NodeType.ROOT) {
            return true;
         }
         return node.getType() == NodeType.FILE;
      }
      else {
         return false;
      }
   }

   @Override
   protected void perform(ActionState state, ActionEvent openEvent) {
      // Null means the user cancelled, so nothing is submitted.
      JobProgress job = buildTarget(openEvent);
      // The job was queued with the status refresh when it was built.
      if (job == null) {
         return;
      }
   }

   /** Only files that are not under version control (nor ignored yet) can be ignored. */
   private static boolean isUnversioned(Collection selection) {
      for (Iterator i = selection.iterator(); i.hasNext();) {
         if (((FileEntry) i.next()).getStatus() != FileStatus.UNVERSIONED) {
            return false;
         }
      }
      return true;
   }

   /**
    * Build the task that has to be executed.
    *
    * @param openEvent the current context
    * @return the task, <code>null</code> if the operation has been cancelled
    */
   private JobProgress buildTarget(ActionEvent openEvent)  {
      DialogHost parent = this.controller.getOwner();
      Collection selection = openEvent.getSelection();

      // A non-empty selection ignores the selected files; an empty one ignores the selected path
      // itself.
      if (selection.size() > 0) {
         // Create an operation that confirms the ignore
         // operation on those files.
         if (this.ignoreDialog == null) {
            // The dialog is reused. setPattern resets the pattern mode each time, but the
            // local/global choice keeps its last value.
            this.ignoreDialog = new IgnoreDialog(parent);
         }

         // A null suggestion switches the dialog to explicit filenames.
         this.ignoreDialog.setPattern(suggestPattern(selection));
         if (!Dialogs.showDialog(this.ignoreDialog, parent)) {
            return null;
         }

         // Then ignore the selected files.
         return buildIgnoreAction(selection, openEvent,
                                  this.ignoreDialog.getPattern(),
                                  this.ignoreDialog.isGlobalSelected());
      }
      else {
         // Confirm that the directory shall be added to
         // the ignore list.
         if (!Dialogs.confirmChoice(IgnoreStrings.getIgnoreLabel(),
                                    IgnoreStrings.getIgnoreDirectoryQuestion(),
                                    IgnoreStrings.getIgnoreEntryHint(),
                                    IgnoreStrings.getConfirmButtonLabel(),
                                    false,
                                    parent)) {
            return null;
         }

         return buildIgnoreDirectoryAction(openEvent);
      }
   }

   /**
    * Build the task to ignore all files in the selection.
    *
    * @param selection the files selected
    * @param openEvent the used context
    * @param pattern the pattern to ignore, <code>null</code> for the filenames
    * @param all <code>true</code> ignore them globally
    * @return the task
    */
   private JobProgress buildIgnoreAction(Collection selection,
                                     ActionEvent openEvent,
                                     String pattern,
                                     boolean all) {
      WriteOptions writeOptions = new WriteOptions(System.lineSeparator());
      TaskScheduler scheduler = this.controller.getWindow().getTaskRunner();
      JobProgress job = new JobProgress(this.controller.getWindow());
      job.setTask(new IgnoreFilesTask(selection, pattern, all,
                                      writeOptions, this.controller.getOwner()));
      // The all flag becomes the task's global-file switch. A global change refreshes the whole
      // unwrapped node, a local one only the selected entries.
      if (all) {
         // When adding to the global ignore list then we must
         // update all of them in this case.
         StatusQueryTask.startForNode((RepoPath) CollectionUtil.rootOf(openEvent.getPath()),
                                      Collections.emptyList(), job, scheduler);
      }
      else {
         // Refresh this directory only.
         StatusQueryTask.startForNode(openEvent.getPath(), selection, job, scheduler);
      }
      return job;
   }

   /**
    * Build the task to ignore the current directory only.
    *
    * @param openEvent the used context
    * @return the task
    */
   private JobProgress buildIgnoreDirectoryAction(ActionEvent openEvent) {
      WriteOptions writeOptions = new WriteOptions(System.lineSeparator());
      JobProgress job = new JobProgress(this.controller.getWindow());
      // The path itself is ignored by name (null pattern) in the local ignore file of its parent,
      // and that parent is then refreshed.
      job.setTask(new IgnoreFilesTask(Collections.singletonList(openEvent.getPath()),
                                      null,
                                      false,
                                      writeOptions,
                                      this.controller.getOwner()));
      StatusQueryTask.startForNode(openEvent.getPath().getParent(),
                                   Collections.emptyList(),
                                   job,
                                   this.controller.getWindow().getTaskRunner());
      return job;
   }

   /**
    * Helper function to derive a proposal for the pattern. It collects the
    * suffix patterns of the first filename and keeps those which match all
    * other filenames. In case of a single file selected this will most
    * probably return its suffix.
    *
    * @param selection the list of files to compute the pattern for
    * @return the suggested pattern
    */
   private String suggestPattern(Collection selection) {
      List patterns = new ArrayList();
      boolean first = true;
      for (Iterator i = selection.iterator(); i.hasNext();) {
         // Every selected element must be a FileEntry for this cast.
         FileEntry file = (FileEntry) i.next();
         String name = file.getName();

         // Every dot gives one candidate, e.g. "a.tar.gz" yields "*.tar.gz" then "*.gz"; a name
         // without a dot yields none, so the result is null.
         if (first) {
            // Append all suffix patterns.
            for (int dotAt = name.indexOf('.'); dotAt >= 0;
                 dotAt = name.indexOf('.', dotAt + 1)) {
               String pattern = '*' + name.substring(dotAt);
               patterns.add(new SuffixPattern(pattern));
            }

         }
         else {
            // Remove all patterns which do not match.
            Iterator p = patterns.iterator();
            // Later names only remove candidates, so the result matches every selected name.
            while (p.hasNext()) {
               SuffixPattern pattern = (SuffixPattern) p.next();
               if (!pattern.matches(name)) {
                  p.remove();
               }
            }
         }
         first = false;
      }

      // Return the first one of them (the longest common one).
      if (patterns.isEmpty()) {
         return null;
      }
      else {
         // Candidates were added by increasing dot position, so the first remaining one is the
         // longest.
         return patterns.get(0).toString();
      }
   }

}
