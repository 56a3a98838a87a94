/*
 * Supplies the texts of the export wizard's pages (target directory, profile, module, revision and
 * summary), each static method passing a fixed English text through Labels.translate and returning
 * the result. The methods keep no state, so they can be called in any order and from any page.
 */
package calmelio;

/**
 * Texts of the export wizard ({@link CvsCommandPage}): target directory, repository profile, module,
 * revision and summary pages.
 */
final class Resources {
  /**
   * Private so the class is used only through its static methods and never instantiated.
   */
  private Resources() {
  }

  static String commandTitle() {
    return Labels.translate("Export Module");
  }

  static String directoryTitle() {
    return Labels.translate("Target Directory");
  }

  static String directoryLabel() {
    return Labels.translate("Directory:");
  }

  static String directoryDescription() {
    // Both parts are literals, so the compiler joins them into one constant and translate receives
    // a single sentence.
    return Labels.translate("Choose the local directory to export into. The exported files are written"
        + " into a new folder in it, without CVS folders.");
  }

  static String directoryMissing() {
    return Labels.translate("Please choose an existing directory.");
  }

  static String profileHint() {
    return Labels.translate("Choose a profile of the repository you want to export from.");
  }

  static String targetNameTitle() {
    return Labels.translate("Module");
  }

  static String targetNameLabel() {
    return Labels.translate("Module:");
  }

  static String targetNameDescription() {
    return Labels.translate("Enter the module to export, or the path of a folder or file in the repository.");
  }

  static String targetNameMissing() {
    return Labels.translate("Please enter the module name.");
  }

  static String updateSelection() {
    return Labels.translate("Revision");
  }

  static String revisionDescription() {
    return Labels.translate("Choose what to export: the latest revisions, the revisions of a tag or branch"
        + " (or a revision number), or the revisions at a date.");
  }

  static String headLabel() {
    return Labels.translate("Latest revisions (HEAD)");
  }

  static String tagLabel() {
    return Labels.translate("Tag, branch or revision:");
  }

  /**
   * The pattern is only shown to the user; nothing here checks input, and dateInvalid names the
   * same two forms, so a change to the accepted formats should update both texts.
   */
  static String dateLabel() {
    return Labels.translate("Date (yyyy-mm-dd [hh:mm]):");
  }

  static String tagMissing() {
    return Labels.translate("Please enter a tag, branch or revision.");
  }

  static String dateInvalid() {
    return Labels.translate("Please enter a date as yyyy-mm-dd or yyyy-mm-dd hh:mm.");
  }

  static String locationTitle() {
    return Labels.translate("Summary");
  }

  static String locationDescription() {
    // The results of Labels.finishText() and Labels.backText() are joined in before translation,
    // so the string passed to translate varies with those button names rather than holding fixed
    // placeholders.
    return Labels.translate("The module is exported as shown. To export, click " + Labels.finishText()
        + ". To modify your choices, click " + Labels.backText() + ".");
  }

  static String fileLabel() {
    return Labels.translate("Export into:");
  }

  static String profileLabel() {
    return Labels.translate("Repository:");
  }

  static String revisionFieldLabel() {
    return Labels.translate("Revision:");
  }

  static String exportFailed() {
    return Labels.translate("The module could not be exported.");
  }
}
