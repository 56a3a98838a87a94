package calmelio;

import java.io.InputStream;

/**
 * Action handler when the user requests the help system.
 */
public final class HelpAction extends ToolAction {

   /** The help set to be used. */
   private final HelpSet helpSet;
   /** The parent window. */
   private final DialogHost parentWindow;

   /**
    * Create a new help request handler that uses the specified help set
    * and parent window.
    *
    * @param helpSet the help set to use
    * @param parentWindow the parent dialog host
    */
   public HelpAction(HelpSet helpSet, DialogHost parentWindow) {
      this.helpSet = Assert.notNull(helpSet);
      this.parentWindow = Assert.notNull(parentWindow);
   }

   @Override
   public void perform() {
      // Find the main help content XML.
      InputStream content = getClass().getResourceAsStream("/content.xml");
      // The leading slash resolves from the classpath root. If the resource is missing, an error
      // is shown and no viewer is opened.
      if (content == null) {
         Dialogs.showError("CalmeLio Help", "Could not find the help files!", null,
                           this.parentWindow);
         return;
      }

      try {
         HelpLoader loader = new HelpLoader(AppResources.classLoaderOf(getClass()));
         HelpViewer v = new HelpViewer("CalmeLio Help",
                                       new HelpContentSource(content),
                                       loader,
                                       this.helpSet,
                                       AppResources.getInstance().getIcon().getImage());
         v.show();
      }
      catch (HelpException ex) {
         // A help loading failure is handed to Assert.unexpected rather than shown as a normal
         // user error.
         Assert.unexpected(ex);
      }
   }

}
