package calmelio;

public final class ExportAction extends ToolAction {
   private final ModuleContext context;
   private CvsCommandPage exporter;

   public ExportAction(ModuleContext context) {
      Assert.notNull(context);
      this.context = context;
   }

   @Override
   public void perform() {
      // The page is created on first use and reused on later calls.
      if(this.exporter == null) {
         this.exporter = new CvsCommandPage(this.context);
      }

      // Only a confirmed dialog adds the built command to the listeners.
      if(DialogRunner.show(this.exporter, this.context.getHost())) {
         this.context.getOperationListeners().add(this.exporter.buildCommand());
      }
   }
}
