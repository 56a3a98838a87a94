/*
 * Holds the titles and line lists of the two sides of a comparison, A and B, as passed to the
 * constructor; the lists are kept by reference, not copied, and no argument is checked for null.
 */
package calmelio;

import java.util.List;

/**
 * The two loaded texts of a comparison, as titled lists of lines.
 */
public final class LoadedDocuments {
  private final String titleA;
  private final List linesA;
  private final String titleB;
  private final List linesB;

  public LoadedDocuments(String titleA, List linesA, String titleB, List linesB) {
    this.titleA = titleA;
    this.linesA = linesA;
    this.titleB = titleB;
    this.linesB = linesB;
  }

  public String getTitleA() {
    return titleA;
  }

  public List getLinesA() {
    return linesA;
  }

  public String getTitleB() {
    return titleB;
  }

  public List getLinesB() {
    return linesB;
  }
}
