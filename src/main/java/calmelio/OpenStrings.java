package calmelio;

/**
 * Resources for the open actions (i.e. open file, open directory...).
 */
public final class OpenStrings {

   // Open File Strings ---
   /** English file menu label. */
   private static final String OPEN_FILE_NAME = "Open File";
   /** English description. */
   private static final String OPEN_FILE_DESCRIPTION =
         "Open the selected local file with the associated program.";

   // Open Directory Strings ---
   /** English directory menu label. */
   private static final String OPEN_DIRECTORY_NAME = getOpenDirectoryLabel();
   /** English description. */
   private static final String OPEN_DIRECTORY_DESCRIPTION =
         "Open the selected local directory with the associated program.";
   /** English open directory label. */
   private static final String OPEN_DIRECTORY_LABEL = "Open Directory";
   /** English missing open command message. */
   private static final String MISSING_COMMAND_MESSAGE =
         "There is no external command to open a directory configured.";
   /** English configure open command hint. */
   private static final String CONFIGURE_OPEN_HINT =
         "You can configure this external command in the preferences.";

   // Reveal in Finder Strings ---
   /** English action name. */
   private static final String NAME = getRevealLabel();
   /** English action description. */
   private static final String DESCRIPTION =
         "Reveal the selected file or directory in the Finder.";
   /** English menu label. */
   private static final String REVEAL_LABEL = "Reveal in Finder";

   /** The open file name. */
   public static String getOpenFileName() {
      return OPEN_FILE_NAME;
   }

   /** The open file description. */
   public static String getOpenFileDescription() {
      return OPEN_FILE_DESCRIPTION;
   }

   /** The open directory name. */
   public static String getOpenDirectoryName() {
      // This name is copied from the label during class initialization. It sees the text although
      // declared earlier, because the label is a compile-time constant.
      return OPEN_DIRECTORY_NAME;
   }

   /** The open directory description. */
   public static String getOpenDirectoryDescription() {
      return OPEN_DIRECTORY_DESCRIPTION;
   }

   /** The open directory label. */
   public static String getOpenDirectoryLabel() {
      return OPEN_DIRECTORY_LABEL;
   }

   /** The missing command message. */
   public static String getNoCommandMessage() {
      // This message and the hint below are shown when no open command is configured.
      return MISSING_COMMAND_MESSAGE;
   }

   /** The configure command hint. */
   public static String getConfigureHint() {
      return CONFIGURE_OPEN_HINT;
   }

   /** The reveal name. */
   public static String getRevealName() {
      // Copied from REVEAL_LABEL during class initialization; if that label stopped being a
      // compile-time constant, this would be null.
      return NAME;
   }

   /** The reveal description. */
   public static String getRevealDescription() {
      return DESCRIPTION;
   }

   /** The reveal label. */
   public static String getRevealLabel() {
      // NAME depends on this being a constant expression.
      return REVEAL_LABEL;
   }

}
