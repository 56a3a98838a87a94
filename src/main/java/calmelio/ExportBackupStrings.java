package calmelio;

/**
 * Defines the strings to be used for the export backup action.
 */
public final class ExportBackupStrings {

   /** The English description. */
   private static final String DESCRIPTION =
         "Backup the selected files and directories into a zip-file or to another directory.";

   /**
    * Returns the name.
    *
    * @return the name.
    */
   public static String getName() {
      // Only the name goes through translation; the description is returned as the English
      // constant.
      return Labels.translate("Export Backup");
   }

   /**
    * Returns the description.
    *
    * @return the description.
    */
   public static String getDescription() {
      return DESCRIPTION;
   }

}
