/*
 * Table column showing each rule's mode label; rows must be FileTypeRule instances or the cast
 * fails.
 */
package calmelio;

class ModeColumn extends ComparingRenderer<Object> {
   final FileModeTableController owner;

   ModeColumn(FileModeTableController owner, String title) {
      super(title);
      this.owner = owner;
   }

   @Override
   protected String getText(Object entry) {
      return this.modeNameOf((FileTypeRule)entry);
   }

   protected String modeNameOf(FileTypeRule entry) {
      return entry.getMode().getLabel();
   }
}
