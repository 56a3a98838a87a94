package calmelio;

class PostCreateRefresh implements Runnable {
   final CreateModuleOperation owner;

   PostCreateRefresh(CreateModuleOperation owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      // The config leaves the notifier before the context is finished with it.
      this.owner.context.getApplicationContext().getNotifier().remove(this.owner.moduleConfig);
      this.owner.context.finish(this.owner.moduleConfig, (Object)null);
   }
}
