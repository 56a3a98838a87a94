/*
 * Each label comes from its own static method that returns a fixed English string, so callers get
 * text by calling a method rather than by looking up a key.
 */
package calmelio;

/**
 * Labels of the CVS settings editor and of the project settings dialog.
 */
public final class SettingsTexts {
  /**
   * Private and empty, so no instance is ever made; every member is static.
   */
  private SettingsTexts() {
  }

  public static String projectSettingsTitle() {
    return "Project Settings";
  }

  public static String directoryLabel() {
    return "Directory";
  }

  public static String generalTabTitle() {
    return "General";
  }

  public static String protocolTabTitle() {
    return "Files";
  }

  public static String advancedTabTitle() {
    return "Advanced";
  }

  public static String readWriteLabel() {
    return "Check out files read-write";
  }

  /**
   * The option letter in parentheses is part of the shown text, as in the history label below.
   */
  public static String readOnlyLabel() {
    return "Check out files read-only (-r)";
  }

  public static String useGzipLabel() {
    return "Use compression (gzip) for the communication with the server";
  }

  public static String noHistoryLabel() {
    return "Do not log commands in the server's history (-l)";
  }

  public static String lineEndingLabel() {
    return "Convert line endings of text files to the local ones";
  }

  public static String shellOptionsTitle() {
    return "Text Files";
  }

  public static String keywordsTitle() {
    return "Keywords";
  }

  public static String keywordModeLabel() {
    return "Keyword mode";
  }

  public static String exclusionLabel() {
    return "Leave keyword values out of local text (e.g. for comparing)";
  }
}
