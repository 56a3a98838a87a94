/*
 * Stores the saved state of each application window as a nested object under its own key. Every
 * field starts null, and its getter creates a default on first call. write saves all ten through
 * the getters. read replaces all ten with the reader's result for each key, using null as the
 * fallback, so a null result is rebuilt by the getter later.
 */
package calmelio;

public final class WindowSettings implements Persistable {

    private static final String ANNOTATE_WINDOW_KEY = "annotateWindow";
    private static final String CHANGE_REPORT_WINDOW_KEY = "changeReportWindow";
    private static final String COMPARE_WINDOW_KEY = "compareWindow";
    private static final String CONFLICT_WINDOW_KEY = "conflictWindow";
    private static final String COMPARE_REPOSITORY_FILES_WINDOW_KEY = "compareRepositoryFilesWindow";
    private static final String HELP_WINDOW_KEY = "helpWindow";
    private static final String LIST_REPOSITORY_FILES_WINDOW_KEY = "listRepositoryFilesWindow";
    private static final String LOG_WINDOW_KEY = "logWindow";
    private static final String MAIN_WINDOW_KEY = "mainWindow";
    private static final String TRANSACTIONS_WINDOW_KEY = "transactionsWindow";

    /**
     * Nine windows use WindowState, while the help window has its own HelpWindow type, and read
     * casts each entry to the matching one.
     */
    private WindowState annotateWindow;
    private WindowState changeReportWindow;
    private WindowState compareWindow;
    private WindowState conflictWindow;
    private WindowState listRepositoryFilesWindow;
    private WindowState compareRepositoryFilesWindow;
    private WindowState logWindow;
    private WindowState mainWindow;
    private WindowState transactionsWindow;
    private HelpWindow helpWindow;

    public WindowState getAnnotateWindow() {
        // Created on first call, so callers and write always get an object; later calls return the
        // same instance, so changes made through it are saved.
        if (annotateWindow == null) {
            annotateWindow = new WindowState();
        }
        return annotateWindow;
    }

    public WindowState getChangeReportWindow() {
        if (changeReportWindow == null) {
            changeReportWindow = new WindowState();
        }
        return changeReportWindow;
    }

    public WindowState getCompareWindow() {
        if (compareWindow == null) {
            compareWindow = new WindowState();
        }
        return compareWindow;
    }

    public WindowState getConflictWindow() {
        if (conflictWindow == null) {
            conflictWindow = new WindowState();
        }
        return conflictWindow;
    }

    public WindowState getListRepositoryFilesWindow() {
        // This getter keeps its object in compareRepositoryFilesWindow, while
        // getCompareRepositoryFilesWindow below keeps its object in listRepositoryFilesWindow.
        if (compareRepositoryFilesWindow == null) {
            compareRepositoryFilesWindow = new WindowState();
        }
        return compareRepositoryFilesWindow;
    }

    public WindowState getCompareRepositoryFilesWindow() {
        if (listRepositoryFilesWindow == null) {
            listRepositoryFilesWindow = new WindowState();
        }
        return listRepositoryFilesWindow;
    }

    public WindowState getLogWindow() {
        if (logWindow == null) {
            logWindow = new WindowState();
        }
        return logWindow;
    }

    public WindowState getMainWindow() {
        if (mainWindow == null) {
            mainWindow = new WindowState();
        }
        return mainWindow;
    }

    public WindowState getTransactionsWindow() {
        if (transactionsWindow == null) {
            transactionsWindow = new WindowState();
        }
        return transactionsWindow;
    }

    public HelpWindow getHelpWindow() {
        if (helpWindow == null) {
            helpWindow = new HelpWindow();
        }
        return helpWindow;
    }

    @Override
    public void write(SettingsWriter writer) throws SettingsException {
      writer.writeObject(ANNOTATE_WINDOW_KEY, getAnnotateWindow());
      writer.writeObject(CHANGE_REPORT_WINDOW_KEY, getChangeReportWindow());
      writer.writeObject(COMPARE_WINDOW_KEY, getCompareWindow());
      writer.writeObject(CONFLICT_WINDOW_KEY, getConflictWindow());
      // The COMPARE key is written from getCompareRepositoryFilesWindow and the LIST key from
      // getListRepositoryFilesWindow.
      writer.writeObject(COMPARE_REPOSITORY_FILES_WINDOW_KEY, getCompareRepositoryFilesWindow());
      writer.writeObject(HELP_WINDOW_KEY, getHelpWindow());
      writer.writeObject(LIST_REPOSITORY_FILES_WINDOW_KEY, getListRepositoryFilesWindow());
      writer.writeObject(LOG_WINDOW_KEY, getLogWindow());
      writer.writeObject(MAIN_WINDOW_KEY, getMainWindow());
      writer.writeObject(TRANSACTIONS_WINDOW_KEY, getTransactionsWindow());
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
      // Each cast assumes the key holds the type write stored there; any other type raises
      // ClassCastException.
      annotateWindow = (WindowState) reader.readObject(ANNOTATE_WINDOW_KEY, null);
      changeReportWindow = (WindowState) reader.readObject(CHANGE_REPORT_WINDOW_KEY, null);
      compareWindow = (WindowState) reader.readObject(COMPARE_WINDOW_KEY, null);
      conflictWindow = (WindowState) reader.readObject(CONFLICT_WINDOW_KEY, null);
      // This fills the field that getCompareRepositoryFilesWindow returns, so the object written
      // under this key comes back through the same getter.
      listRepositoryFilesWindow = (WindowState) reader.readObject(COMPARE_REPOSITORY_FILES_WINDOW_KEY, null);
      helpWindow = (HelpWindow) reader.readObject(HELP_WINDOW_KEY, null);
      // This fills the field that getListRepositoryFilesWindow returns, mirroring how the LIST key
      // was written.
      compareRepositoryFilesWindow = (WindowState) reader.readObject(LIST_REPOSITORY_FILES_WINDOW_KEY, null);
      logWindow = (WindowState) reader.readObject(LOG_WINDOW_KEY, null);
      mainWindow = (WindowState) reader.readObject(MAIN_WINDOW_KEY, null);
      transactionsWindow = (WindowState) reader.readObject(TRANSACTIONS_WINDOW_KEY, null);
  }
}
