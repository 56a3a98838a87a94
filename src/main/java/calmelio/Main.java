package calmelio;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Program entry: reads settings.xml and projects.xml, opens the main window and then does what the
 * startup preference says.
 */
public final class Main {

  private static final String TITLE = "CalmeLio";

  public static void main(String[] args) {
    // Everything in start builds or shows Swing components, so it runs on the event thread.
    SwingUtilities.invokeLater(Main::start);
  }

  /** The program name, used as window title and as title of general messages. */
  public static String getTitle() {
    return TITLE;
  }

  /** The message shown when the given file cannot be read. */
  public static String getReadErrorMessage(File file) {
    return "The file '" + file.getAbsolutePath() + "' could not be read.";
  }

  private static void start() {
    // Files that could not be parsed are renamed to *.corrupt and collected here.
    Set<File> corruptFiles = new LinkedHashSet<>();
    // Each load adds the files it could not parse to corruptFiles, so one message covers all of
    // them.
    StartupOptions options = StartupOptions.load(corruptFiles, null);
    ProjectRegistry registry = ProjectRegistry.load(corruptFiles);
    // Dropping missing projects before any window opens means no window ever lists them.
    if (options.isRemoveObsoleteProjects()) {
      registry.removeProjects(registry.getMissingProjects());
    }
    ActionSet actionSet = new ActionSet();
    UiSettings uiSettings = UiSettings.load(corruptFiles, true, actionSet);
    ApplicationContext application = new ApplicationContext(options, registry, uiSettings, actionSet);
    MainFrame frame = application.openWindow();
    // The message waits until a window exists, so the dialog has an owner.
    if (!corruptFiles.isEmpty()) {
      StringBuilder names = new StringBuilder();
      for (Iterator<File> it = corruptFiles.iterator(); it.hasNext();) {
        // The set holds the paths as they were read; ".corrupt" is added to name the renamed
        // copies.
        names.append(it.next().getAbsolutePath()).append(".corrupt\n");
      }
      Dialogs.showError(TITLE, "Some settings could not be read and were reset.",
          "The unreadable files were kept as:\n" + names, frame.getDialogHost());
    }
    // The startup action runs last, after the window is open and any read error has been reported.
    application.runStartupAction(frame);
  }

  private Main() {
  }
}
