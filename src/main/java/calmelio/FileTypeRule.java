/*
 * Pairs a file-name pattern with a mutable file mode. ImportFileTypesPage compares modes with the
 * three shared constants by identity, so a mode counts as binary or ignore only when it is that
 * same instance.
 */
package calmelio;

final class FileTypeRule {
   public static final FileMode TEXT_FILE = new FileMode("Text File");
   public static final FileMode BINARY_FILE = new FileMode("Binary File");
   public static final FileMode IGNORE_FILE = new FileMode("Ignore");
   private final String pattern;
   private FileMode mode;

   public FileTypeRule(String pattern, FileMode mode) {
      this.pattern = pattern;
      this.mode = mode;
   }

   @Override
   public String toString() {
      return pattern + mode;
   }

   public String getPattern() {
      return pattern;
   }

   public FileMode getMode() {
      return mode;
   }

   public void setMode(FileMode mode) {
      this.mode = mode;
   }
}
