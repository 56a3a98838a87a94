/*
 * Supplies the fixed English title, messages and hint shown when a two-file compare is refused
 * because a file is not text.
 */
package calmelio;

/**
 * Texts of the warnings of the two-file compare.
 */
public final class OptionTexts {
  private OptionTexts() {
  }

  public static String title() {
    return "Compare";
  }

  public static String message(FileEntry entry) {
    // A null entry throws a NullPointerException here.
    return "The file " + entry.getName() + " cannot be compared, it is not a text file.";
  }

  public static String mismatch() {
    return "The two files cannot be compared with each other.";
  }

  public static String hint() {
    return "Only text files can be compared.";
  }
}
