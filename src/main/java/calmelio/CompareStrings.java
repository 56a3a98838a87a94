/*
 * Static source of the texts for the compare UI. Most are fixed English strings; getCompareLabel
 * and getOtherSpecifiedText go through a localizer, and the two label methods format a revision
 * into a message pattern. getCompareTitle and getCompareButtonText both return getCompareText, so
 * changing that one string changes all three.
 */
package calmelio;

public final class CompareStrings {
  public static String getCompareLabel() {
    return Localizer.localize(getCompareTitle());
  }

  public static String getCompareTitle() {
    return getCompareText();
  }

  public static String getCompareDescription() {
    return "Compare local version with selectable version on repository.";
  }

  public static String getCompareText() {
    return "Compare";
  }

  public static String getWorkingCopyLabel(FileEntry entry) {
    // For example, revision 1.4 gives "Working Copy (Revision 1.4)".
    return Messages.format("Working Copy (Revision {0})", entry.getRevision());
  }

  public static String getRevisionLabel(RevisionInfo info) {
    return Messages.format("Revision {0}", info.getRevision());
  }

  public static String getLatestRevisionText() {
    return "Latest revision (What was changed in the repository?)";
  }

  public static String getSameRevisionText() {
    return "Same revision (What was changed locally?)";
  }

  public static String getOtherSpecifiedText() {
    return Labels.localize("Other, specified by");
  }

  public static String getTagText() {
    return "Tag";
  }

  public static String getDateText() {
    return "Date";
  }

  public static String getRevisionText() {
    return "Revision";
  }

  public static String getCompareLocalFileWithText() {
    return "Compare Local File With";
  }

  public static String getCompareButtonText() {
    return getCompareText();
  }
}
