/*
 * Supplies fixed English UI texts for the proxy panel; getPasswordWarning inserts the application
 * name, so "App" yields "...in App's configuration area!".
 */
package calmelio;

/**
 * String constants.
 */
public final class ProxyStrings {

  public static String getDescription() {
    return "Use a proxy server to connect to the internet";
  }

  public static String getHostLabel() {
    return "Host";
  }

  public static String getPortLabel() {
    return "Port";
  }

  public static String getAuthMessage() {
    return "Proxy requires authentication";
  }

  public static String getUsernameLabel() {
    return "Username";
  }

  public static String getPasswordLabel() {
    return "Password";
  }

  public static String getPasswordWarning(String appName) {
    return "Note that the password will be stored in plain text in " + appName
        + "'s configuration area!";
  }

}
