/*
 * Table column showing each rule's file pattern; rows must be FileTypeRule instances or the cast
 * fails.
 */
package calmelio;

class PatternColumn extends ComparingRenderer<Object> {
   final FileModeTableController owner;

   PatternColumn(FileModeTableController owner, String title) {
      super(title);
      this.owner = owner;
   }

   @Override
   protected String getText(Object entry) {
      return this.patternOf((FileTypeRule)entry);
   }

   protected String patternOf(FileTypeRule entry) {
      return entry.getPattern();
   }
}
