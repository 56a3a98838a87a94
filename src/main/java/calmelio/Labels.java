package calmelio;

import javax.swing.JLabel;

/**
 * Texts of the common buttons, titles and options of the user interface.
 */
public final class Labels {
  private Labels() {
  }

  /**
   * The text to show for a label or button text given in the source. The program has one
   * language, so the text is shown as given; every shown text passes here.
   */
  public static String translate(String text) {
    // Returns the text unchanged; since every shown text passes here, this is the one place to
    // change them.
    return text;
  }

  /** A label showing the given text. */
  public static JLabel create(String text) {
    return new JLabel(translate(text));
  }

  /** The text followed by an ellipsis, for commands that ask further questions or run long. */
  public static String withEllipsis(String text) {
    // E.g. "Open" becomes "Open...".
    return text + "...";
  }

  /** A window or dialog title naming the program after the given title. */
  public static String forTitle(String title) {
    // E.g. "Settings" becomes "Settings - " followed by the program's title.
    return title + " - " + Main.getTitle();
  }

  public static String backText() {
    return "< Back";
  }

  public static String nextText() {
    return "Next >";
  }

  public static String finishText() {
    return "Finish";
  }

  public static String cancelText() {
    return "Cancel";
  }

  /** The button that leaves a wizard without result. */
  public static String resetText() {
    // The same text as cancelText, used for a wizard's button that leaves without result.
    return "Cancel";
  }

  public static String closeLabel() {
    return "Close";
  }

  public static String invalidInputTitle() {
    return "Invalid Input";
  }

  public static String nameTitle() {
    return "Name";
  }

  public static String sizeTitle() {
    return "Size";
  }

  public static String newProjectTitle() {
    return "New Project";
  }

  public static String openProjectTitle() {
    // Taken from OpenProjectLabels, like the two window choices below.
    return OpenProjectLabels.getTitle();
  }

  public static String projectAlreadyOpen() {
    return "A project for this directory already exists.";
  }

  public static String projectQuestion(String projectName) {
    return "Where should the project \"" + projectName + "\" be opened?";
  }

  public static String openInCurrentWindow() {
    return OpenProjectLabels.getCurrentWindowLabel();
  }

  public static String openInNewWindow() {
    return OpenProjectLabels.getNewWindowLabel();
  }

  public static String windowChoiceTitle() {
    return "Open projects in:";
  }

  public static String currentWindow() {
    return "Current window";
  }

  public static String newWindow() {
    return "New window";
  }

  public static String doNothing() {
    return "Do nothing";
  }

  public static String openLast() {
    return "Open the last project";
  }

  public static String showDialog() {
    return "Show the project dialog";
  }

  public static String recentCount() {
    return "Number of recent projects";
  }

  public static String invalidRecentCount() {
    return "The number of recent projects must be between 1 and 16.";
  }

  /**
   * The same as translate under another name.
   */
  public static String localize(String text) {
    return translate(text);
  }

  public static String cancel() {
    // The same as cancelText.
    return cancelText();
  }
}
