package calmelio;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Locale;

import javax.swing.UIManager;

/**
 * Information about the current platform. Various aspects of Java and the underlying OS still make it necessary sometimes to distinguish platform features.
 * These are provided here.
 */
public class Platform {
  /**
   * All flags are computed once in the static block and never change afterwards.
   */
  private static final boolean linux;
  private static final boolean bsd;
  private static final boolean solaris;
  private static final boolean windows;
  private static final boolean windows95;
  private static final boolean windows2000;
  private static final boolean windowsXp;
  private static final boolean windowsServer2003;
  private static final boolean windowsVista;
  private static final boolean windows7;
  private static final boolean windows64Bit;
  private static final boolean mac;
  private static final boolean macOs106OrLater;
  private static final boolean os2;
  private static final boolean webStart;
  private static final String lineSeparator;

  static {
    // os.name is used without a null check, so class initialization needs it to be set.
    String osName = System.getProperty("os.name");
    String osVersion = System.getProperty("os.version");
    // Linux, Windows and Mac match a case-sensitive prefix. BSD, Solaris and OS/2 match a
    // lowercased substring, using Locale.US so the default locale cannot alter the letters.
    linux = osName.startsWith("Linux");
    bsd = osName.toLowerCase(Locale.US).contains("bsd");

    solaris = osName.toLowerCase(Locale.US).contains("solaris") || osName.toLowerCase(Locale.US).contains("sunos");

    windows = osName.startsWith("Windows");
    // Each Windows flag needs an exact os.version match. For example, "6.1" sets only windows7,
    // and an unlisted version sets none of them.
    windows95 = windows && CompareUtil.equal(osVersion, "4.0");
    windows2000 = windows && CompareUtil.equal(osVersion, "5.0");
    windowsXp = windows && CompareUtil.equal(osVersion, "5.1");
    windowsServer2003 = windows && CompareUtil.equal(osVersion, "5.2");
    windowsVista = windows && CompareUtil.equal(osVersion, "6.0");
    windows7 = windows && CompareUtil.equal(osVersion, "6.1");
    // This reads the JVM data model, so a 32-bit JVM on 64-bit Windows gives false.
    windows64Bit = windows && CompareUtil.equal(System.getProperty("sun.arch.data.model"), "64");

    mac = osName.startsWith("Mac");
    macOs106OrLater = mac && CompareUtil.compareVersions(osVersion, "10.6") >= 0;
    os2 = osName.toLowerCase(Locale.US).contains("os/2");

    // Set when running under Java Web Start
    webStart = System.getProperty("jnlpx.jvm", null) != null;

    // Read once. Later changes to the system property are not seen.
    lineSeparator = System.getProperty("line.separator");
  }

  /**
   * Identifies whether we are running under Linux OS.
   */
  public static boolean isLinux() {
    return linux;
  }

  /**
   * @return True if Windows, false otherwise
   */
  public static boolean isWindows() {
    return windows;
  }

  /**
   * Identifies whether we are running under Mac OS X.
   */
  public static boolean isMac() {
    return mac;
  }

  /**
   * @return True if Mac OS 10.6 or higher, false otherwise.
   */
  public static boolean isMacOs106OrLater() {
    return macOs106OrLater;
  }

  /**
   * Tries to heuristically determine if the current look and feel is Aqua, based on the class name of the look and feel.
   *
   * @return True if Apple look and feel, false if not.
   */
  public static boolean isAquaLookAndFeel() {
    // Heuristic: an "apple." prefix, or ".apple." or ".quaqua." anywhere in the look and feel
    // class name, counts as Aqua.
    final String lafName = UIManager.getLookAndFeel().getClass().getName();
    return lafName.startsWith("apple.") || IconUtils.contains(lafName, ".apple.") || IconUtils.contains(
        lafName, ".quaqua.");
  }

  /**
   * @return True if running on Windows 95, False otherwise
   */
  public static boolean isWindows95() {
    return windows95;
  }

  /**
   * @return True if running on Windows 2000. False otherwise
   */
  public static boolean isWindows2000() {
    return windows2000;
  }

  /**
   * @return True if running on Windows XP. False otherwise
   */
  public static boolean isWindowsXp() {
    return windowsXp;
  }

  /**
   * @return True if running on Windows Vista, False otherwise
   */
  public static boolean isWindowsVista() {
    return windowsVista;
  }

  /**
   * Returns whether the platform's file separator is a slash.
   */
  public static boolean isFileSeparatorSlash() {
    // True where the separator is '/', false on Windows, where it is '\'.
    return File.separatorChar == '/';
  }

  /**
   * Identifies OS/2 OS.
   *
   * @return True if OS/2, false otherwise.
   */
  public static boolean isOs2() {
    return os2;
  }

  /**
   * Returns the platform specific line separator sequence.
   */
  public static String getLineSeparator() {
    return lineSeparator;
  }

  /**
   * Whether the current look and feel is the Windows one.
   */
  public static boolean isWindowsLook() {
    return "Windows".equals(UIManager.getLookAndFeel().getID());
  }

  /**
   * Whether there is no display, keyboard or mouse (java.awt.headless).
   */
  public static boolean isHeadless() {
    return GraphicsEnvironment.isHeadless();
  }

  /**
   * Whether the program runs in a restricted environment (Java Web Start), where native
   * libraries are not to be loaded.
   */
  public static boolean isRestricted() {
    return webStart;
  }

  /**
   * Whether native services such as file monitoring are available for this OS: Windows, Mac OS
   * and Linux.
   */
  public static boolean isSupported() {
    return windows || mac || linux;
  }

}
