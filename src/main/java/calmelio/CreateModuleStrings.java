/*
 * Supplies the user-visible texts of the create-module wizard: page titles, field labels, hints
 * and validation errors. Several titles and captions return another method's text, so changing one
 * label changes them as well. projectNameTitle and projectNameCaption follow projectNameLabel,
 * localDirectoryTitle follows localDirectoryLabel, and moduleNameCaption follows moduleNameTitle.
 */
package calmelio;

public final class CreateModuleStrings {
   public static String title() {
      // Passes the plain title through Labels.forTitle, so title() and createModuleTitle() need
      // not return the same text.
      return Labels.forTitle(createModuleTitle());
   }

   public static String description() {
      return "Create a new module from an not-yet-CVS-controlled directory structure.";
   }

   public static String createModuleTitle() {
      return "Create Module";
   }

   public static String directoryToImportLabel() {
      return "Directory to Import";
   }

   public static String directoryHint() {
      return "Enter or choose the (non-CVS-controlled) directory, that you want to create a module for.";
   }

   public static String localDirectoryLabel() {
      return "Local Directory";
   }

   public static String directoryError() {
      return "Please select an existing directory.";
   }

   public static String alreadyCvsError() {
      return "This directory already seems to be under CVS control.";
   }

   public static String repositoryProfileHint() {
      return "Choose a profile of the repository you want to create the module in.";
   }

   public static String moduleNameLabel() {
      return "Module Name";
   }

   public static String moduleNameHint() {
      return "Enter the name of the module and choose the parent directory of its new location in the repository.";
   }

   public static String rootPathLabel() {
      return "Root Path";
   }

   public static String moduleNameTitle() {
      return "Module Name";
   }

   public static String moduleNameError() {
      return "Please enter the module name.";
   }

   public static String slashError() {
      return "The module name must not contains (back)slashes.";
   }

   public static String projectNameLabel() {
      return "Project Name";
   }

   public static String projectNameTitle() {
      return projectNameLabel();
   }

   public static String projectNameHint() {
      return "Enter the name of the new project which is only used within CalmeLio.";
   }

   public static String projectNameError() {
      return "Please enter the project name.";
   }

   public static String confirmationTitle() {
      return "Confirmation";
   }

   public static String summaryText() {
      // The Finish and Back button texts come from Labels, so the instructions use the same
      // wording as the wizard's buttons.
      return "Review the choices you have made. To create the module click " + Labels.finishText() + ". To modify your choices click " + Labels.backText() + ".";
   }

   public static String localDirectoryTitle() {
      return localDirectoryLabel();
   }

   public static String repositoryProfileTitle() {
      // Taken from ProfileTexts rather than written here, so it matches the profile label used
      // elsewhere.
      return ProfileTexts.getRepositoryProfileLabel();
   }

   public static String moduleNameCaption() {
      return moduleNameTitle();
   }

   public static String projectNameCaption() {
      return projectNameTitle();
   }
}
