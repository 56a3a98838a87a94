/*
 * Supplies the user-visible texts of the import wizard: titles, labels, hints, validation errors
 * and the default import-option values. Several titles return another method's text, so one change
 * moves both. moduleNameTitle returns moduleNameCaption, which returns moduleNameLabel.
 * repositoryProfileTitle returns the private repositoryProfileLabel, and localDirectoryTitle
 * returns localDirectoryLabel.
 */
package calmelio;

public final class ImportStrings {
   public static String importTitle() {
      // Passes the plain title through Labels.forTitle.
      return Labels.forTitle(titleText());
   }

   public static String importDescription() {
      return "Import local file structures into the repository.";
   }

   public static String importingMessage(String moduleName) {
      // The pattern goes through Labels.translate before the module name fills placeholder {0}, so
      // a translation must keep that placeholder. For module app, the untranslated pattern gives
      // Importing app, which Labels.withEllipsis then extends.
      return Labels.withEllipsis(java.text.MessageFormat.format(Labels.translate("Importing {0}"), moduleName));
   }

   public static String titleText() {
      return "Track 3rd-Party Sources (Import)";
   }

   public static String directoryToImportLabel() {
      return "Directory to Import";
   }

   public static String directoryHint() {
      return "Enter or choose the directory, that\'s files and subdirectories you want to import.";
   }

   public static String localDirectoryLabel() {
      return "Local Directory";
   }

   public static String directoryError() {
      return "Please select a valid and existing directory.";
   }

   public static String fileTypesTitle() {
      return "File Types";
   }

   public static String fileModeHint() {
      return "Select what file mode to use for what file pattern.";
   }

   public static String rescanLabel() {
      return "Rescan";
   }

   public static String rescanHint() {
      return "Use the Rescan button if you got stuck and want the file modes to be re-detected automatically.";
   }

   public static String keywordModeLabel() {
      return "Keyword Subst. Mode";
   }

   public static String keywordModeHint() {
      return "Decide what keyword substitution mode to use for text files.";
   }

   public static String profileHint() {
      return "Choose a profile of the repository you want to import into.";
   }

   private static String repositoryProfileLabel() {
      return "Repository Profile";
   }

   public static String moduleNameLabel() {
      return "Module Name";
   }

   public static String moduleNameHint() {
      return "Enter the name of the new module.";
   }

   public static String moduleNameCaption() {
      return moduleNameLabel();
   }

   public static String moduleNameError() {
      return "Please enter a module name.";
   }

   public static String importOptionsTitle() {
      return "Import Options";
   }

   public static String importOptionsHint() {
      return "Enter the import message, a vendor tag and a release tag. If you are unsure, leave the default values.";
   }

   public static String importMessageLabel() {
      return "Import Message";
   }

   /**
    * This method and the other default methods give the starting texts for the import message,
    * vendor branch, vendor tag and release tag fields.
    */
   public static String defaultImportMessage() {
      return "initial import";
   }

   public static String vendorBranchLabel() {
      return "Vendor Branch";
   }

   public static String defaultVendorBranch() {
      return "1.1.1";
   }

   public static String vendorTagLabel() {
      return "Vendor Tag";
   }

   public static String defaultVendorTag() {
      return "vendor-tag";
   }

   public static String releaseTagLabel() {
      return "Release Tag";
   }

   public static String useModificationTimeLabel() {
      return "Use file\'s modification time as time of import";
   }

   public static String defaultReleaseTag() {
      return "release-tag";
   }

   public static String importMessageError() {
      return "Please enter an import message.";
   }

   public static String releaseTagError() {
      return "Please enter a release tag.";
   }

   public static String vendorTagError() {
      return "Please enter a vendor tag.";
   }

   public static String summaryTitle() {
      return "Summary";
   }

   public static String summaryText() {
      // Names the Finish and Back buttons through Labels so the instructions match the buttons.
      return "Review the choices you have made. To import the module, click " + Labels.finishText() + ". To modify your choices, click " + Labels.backText() + ".";
   }

   public static String repositoryProfileTitle() {
      return repositoryProfileLabel();
   }

   public static String moduleNameTitle() {
      return moduleNameCaption();
   }

   public static String localDirectoryTitle() {
      return localDirectoryLabel();
   }
}
