/*
 * Returns fixed English labels and one description for the preferences pages, each from its own
 * parameterless static method, with no state kept between calls.
 */
package calmelio;

/**
 * Titles and labels of the preferences pages.
 */
public final class PreferencesTexts {
  /**
   * Private so that no instances exist; every text is reached through the static methods.
   */
  private PreferencesTexts() {
  }

  public static String getUserInterfaceLabel() {
    return "User Interface";
  }

  public static String getOnStartupLabel() {
    return "Startup";
  }

  public static String getRemoteStateLabel() {
    return "Refresh";
  }

  public static String getCommitLabel() {
    return "Commit";
  }

  public static String getConnectionLabel() {
    return "Connection";
  }

  public static String getConnectionDescription() {
    return "The timeout applies to establishing connections to the CVS server. Cached SSH2 connections are reused by later commands and closed after the given idle time.";
  }

  public static String getLogConnectionLabel() {
    return "Log the communication with the CVS server";
  }

  public static String getTimeoutLabel() {
    return "Connection timeout";
  }

  /**
   * The only unit text here; the connection description speaks of both a timeout and an idle time.
   */
  public static String getMinutesUnit() {
    return "minutes";
  }

  public static String getCacheSsh2Label() {
    return "Cache SSH2 connections";
  }

  public static String getDisconnectIdleLabel() {
    return "Disconnect when idle for";
  }
}
