package calmelio;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * How text lines are treated on their way between a local file and CVS: whether keyword values
 * are left out ("$Id: a.c,v 1.2 $" becomes "$Id$", as CVS's -kk does) and whether line ends are
 * converted to the local ones. The keyword mode chosen in the settings panel is kept for the
 * session only: KeywordMode has no stored form.
 */
public final class KeywordSettings {
  /** An expanded RCS keyword: "$Name: value $". */
  private static final Pattern EXPANDED_KEYWORD = Pattern.compile(
      "\\$(Author|Date|Header|Id|Locker|Log|Name|RCSfile|Revision|Source|State):[^$\\n]*\\$");

  /**
   * Null until a mode is chosen; it is neither written nor read with the settings.
   */
  private KeywordMode keywordMode;
  /**
   * Line ends are converted unless the stored settings say otherwise.
   */
  private boolean convertLineEndings = true;
  private boolean exclusionEnabled;

  public KeywordMode getKeywordMode() {
    return keywordMode;
  }

  public void setKeywordMode(KeywordMode keywordMode) {
    this.keywordMode = keywordMode;
  }

  public boolean isConvertLineEndings() {
    return convertLineEndings;
  }

  public void setConvertLineEndings(boolean convertLineEndings) {
    this.convertLineEndings = convertLineEndings;
  }

  /**
   * True if keyword values are left out of the lines.
   */
  public boolean isExclusionEnabled() {
    return exclusionEnabled;
  }

  public void setExclusionEnabled(boolean exclusionEnabled) {
    this.exclusionEnabled = exclusionEnabled;
  }

  /**
   * Returns the line with its keyword values left out when exclusion is on, else unchanged.
   */
  public String filterLine(String line) {
    // A line without '$' cannot hold a keyword, so it skips the pattern.
    if (!exclusionEnabled || line.indexOf('$') < 0) {
      return line;
    }
    Matcher matcher = EXPANDED_KEYWORD.matcher(line);
    // Keeps the keyword name from group 1: "$Revision: 1.4 $" becomes "$Revision$"; each \$ writes
    // a literal dollar.
    return matcher.replaceAll("\\$$1\\$");
  }

  /**
   * The line separator for local files: the given local one when converting, else CVS's "\n".
   */
  public String getLineSeparator(String localSeparator) {
    // E.g. "\r\n" is kept when converting; otherwise every line ends with "\n".
    return convertLineEndings ? localSeparator : "\n";
  }

  public void write(SettingsWriter writer) {
    writer.writeBoolean("convertLineEndings", convertLineEndings);
    writer.writeBoolean("keywordExclusion", exclusionEnabled);
  }

  public void read(SettingsReader reader) throws SettingsException {
    // A missing key keeps the current value as the default.
    convertLineEndings = reader.readBoolean("convertLineEndings", convertLineEndings);
    exclusionEnabled = reader.readBoolean("keywordExclusion", exclusionEnabled);
  }
}
