package calmelio;

class PostCreateRefresh implements Runnable {
   final CreateModuleOperation owner;

   PostCreateRefresh(CreateModuleOperation owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      // The new project is registered before the window opens it.
      this.owner.context.getApplication().getProjectRegistry().addProject(this.owner.project);
      this.owner.context.openProject(this.owner.project, null);
   }
}
