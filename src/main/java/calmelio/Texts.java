/*
 * Supplies the check-out wizard's texts for its confirmation, module, local directory, folder path
 * and project name pages; every method passes a fixed English sentence to Labels.translate on each
 * call and returns its result, so nothing is cached here.
 */
package calmelio;

/** The texts of the check-out wizard. */
public final class Texts {
  /**
   * The private constructor keeps the class from being instantiated; all access goes through the
   * static methods.
   */
  private Texts() {
  }

  public static String confirmInstructions() {
    // The two literals joined by + form one compile-time constant, so Labels.translate receives
    // the whole two-sentence text as a single string.
    return Labels.translate("The module will be checked out from the following repository. "
        + "Click Next to read the repository's modules.");
  }

  public static String moduleTitle() {
    return Labels.translate("Module");
  }

  public static String moduleInstructions() {
    return Labels.translate("Select the modules or folders to check out, or enter the path of the module in the repository.");
  }

  public static String noModuleSelectedError() {
    return Labels.translate("Please select a module.");
  }

  public static String locationTitle() {
    return Labels.translate("Local Directory");
  }

  public static String locationInstructions() {
    return Labels.translate("Enter the local directory into which the module will be checked out. "
        + "The module's folder is created in it.");
  }

  public static String directoryLabel() {
    return Labels.translate("Directory:");
  }

  public static String directoryMissingError() {
    return Labels.translate("Please enter the local directory.");
  }

  /**
   * The folder step is optional; its check box, field label and three error texts follow.
   */
  public static String pathInstructions() {
    return Labels.translate("Optionally, check the module out into a folder of another name or path below the directory.");
  }

  public static String pathCheckBoxLabel() {
    return Labels.translate("Check out into another folder");
  }

  public static String pathFieldLabel() {
    return Labels.translate("Folder:");
  }

  public static String pathEmptyError() {
    return Labels.translate("Please enter the folder name.");
  }

  /**
   * The escaped quotes make the message show the dot inside quotation marks.
   */
  public static String pathDotError() {
    return Labels.translate("The folder name must not be \".\".");
  }

  public static String pathInvalidError() {
    return Labels.translate("The folder must be a relative path with single forward slashes (/), without backslashes or a drive.");
  }

  public static String projectNameTitle() {
    return Labels.translate("Project Name");
  }

  public static String projectNameLabel() {
    return Labels.translate("Project name:");
  }

  public static String projectNameEmptyError() {
    return Labels.translate("Please enter the project name.");
  }
}
