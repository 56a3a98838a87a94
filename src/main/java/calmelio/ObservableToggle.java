/*
 * Records the last state passed to setEnabled in a field, after the base class handles it.
 */
package calmelio;

class ObservableToggle extends ObservableBase {
   boolean enabled;

   public ObservableToggle(ExecutionContext context) {
      super(context);
   }

   @Override
   public void setEnabled(boolean state) {
      super.setEnabled(state);
      this.enabled = state;
   }
}
