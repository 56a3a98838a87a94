package calmelio;

/**
 * Resources used by the action that ignores files.
 *
 * @see IgnoreAction
 */
public final class IgnoreStrings {

   // Action Resources ---
   /** English action description. */
   private static final String DESCRIPTION =
         "Add the selected filenames (or a pattern) to the corresponding .cvsignore file(s).";
   // Dialog Options ---
   /** English dialog title. */
   private static final String TITLE = "Ignore";
   /** English dialog title. */
   private static final String PATTERN_TITLE = "How to Ignore";
   /** English dialog title. */
   private static final String LOCATION_TITLE = "What .cvsignore File to Use";
   /** English label for an explicit pattern. */
   private static final String EXPLICIT_LABEL = "Ignore explicitely (e.g. 'Makefile')";
   /** English label for the global options. */
   private static final String GLOBAL_LABEL =
         "Global .cvsignore file (in your home directory)";
   /** English label for the local options. */
   private static final String LOCAL_LABEL =
         "Local .cvsignore file (in the corresponding directory)";
   /** English question when a directory shall be ignored. */
   private static final String IGNORE_QUESTION = "Do you want to ignore the selected directory?";
   /** English hint when a directory shall be ignored. */
   private static final String IGNORE_HINT =
         "This will add an corresponding entry to the parent directory's .cvsignore file.";
   /** English confirm label when a directory shall be ignored. */
   private static final String CONFIRM_LABEL = "Ignore";

   /**
    * Returns the name.
    *
    * @return the name.
    */
   public static String getActionName() {
      // The action name is the translated menu label, so both share TITLE.
      return Labels.translate(getIgnoreLabel());
   }

   /**
    * Returns the description.
    *
    * @return the description.
    */
   public static String getActionDescription() {
      // The description is returned as is, without translation.
      return DESCRIPTION;
   }

   /**
    * Returns the menu label.
    *
    * @return the menu label.
    */
   public static String getIgnoreLabel() {
      // This text also serves as the dialog title and as the title of the directory confirmation.
      return TITLE;
   }

   /**
    * Returns the pattern pick section title.
    *
    * @return the pattern pick section title.
    */
   public static String getHowToIgnoreTitle() {
      return PATTERN_TITLE;
   }

   /**
    * Returns the label to pick the precise filename.
    *
    * @return the label to pick the precise filename.
    */
   public static String getExplicitIgnoreLabel() {
      return EXPLICIT_LABEL;
   }

   /**
    * Returns the label used to pick a pattern.
    *
    * @return the label used to pick a pattern.
    */
   public static String getPatternIgnoreLabel() {
      // Unlike the other strings, this label goes through LabelFactory.
      return Labels.translate("Ignore as pattern (e.g. '*.obj')");
   }

   /**
    * Returns the file pick section title.
    *
    * @return the file pick section title.
    */
   public static String getCvsIgnoreFileTitle() {
      return LOCATION_TITLE;
   }

   /**
    * Returns the global file label.
    *
    * @return the global file label.
    */
   public static String getGlobalIgnoreFileLabel() {
      return GLOBAL_LABEL;
   }

   /**
    * Returns the local file label.
    *
    * @return the local file label.
    */
   public static String getLocalIgnoreFileLabel() {
      return LOCAL_LABEL;
   }

   /**
    * Returns the progress message.
    *
    * @return the progress message.
    */
   public static String getProgressMessage() {
      // The progress text uses the status translation rather than the plain one.
      return Labels.translate("Setting files ignored");
   }

   /**
    * Returns the ignore directory question.
    *
    * @return the ignore directory question.
    */
   public static String getIgnoreDirectoryQuestion() {
      return IGNORE_QUESTION;
   }

   /**
    * Returns the ignore directory hint.
    *
    * @return the ignore directory hint.
    */
   public static String getIgnoreEntryHint() {
      return IGNORE_HINT;
   }

   /**
    * Returns the ignore directory confirm label.
    *
    * @return the ignore directory confirm label.
    */
   public static String getConfirmButtonLabel() {
      // A separate constant from TITLE, although the text is the same.
      return CONFIRM_LABEL;
   }

}
