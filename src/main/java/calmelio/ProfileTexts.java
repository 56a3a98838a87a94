/*
 * Supplies the translated wording of the repository profile dialogs. Each method returns
 * Labels.translate of a fixed English text, so every caller shows the same label.
 */
package calmelio;

/**
 * Texts of the repository profile dialogs.
 */
public final class ProfileTexts {
  /**
   * Only static methods; no instances are made.
   */
  private ProfileTexts() {
  }

  public static String getUseCvsLocationAsNameOption() {
    return Labels.translate("Use CVS location as profile name");
  }

  public static String getUseProfileNameOption() {
    return Labels.translate("Profile name:");
  }

  public static String getProfileNameRequired() {
    return Labels.translate("Please enter a profile name.");
  }

  public static String getPasswordOrPassphraseLabel() {
    return Labels.translate("Password/Passphrase");
  }

  public static String getRepositoryProfileLabel() {
    return Labels.translate("Repository Profile");
  }

  public static String getManageInstruction() {
    return Labels.translate("Use Manage to create, edit or remove repository profiles.");
  }
}
