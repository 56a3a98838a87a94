/*
 * Drives the main window through its Swing components the way a user would. Each test builds a
 * window over a fresh registry with window(), then waits until a dialog or component is showing,
 * and then finds buttons or fields by their text and presses or fills them. find walks the
 * component tree depth first, and shown polls every open window until a showing match appears.
 * Projects are CvsFixture working copies under the test's temporary directory, and each window
 * made is recorded in opened.
 */
package calmelio;

import static calmelio.StartTest.onEdt;
import static calmelio.StartTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuListener;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * Jobs of the main window run as a user runs them: the welcome dialog, the project menu and
 * dialogs, the output pane, viewing a file, and the help.
 */
@ExtendWith(StartTest.DisposeWindows.class)
class WindowJobsTest {

  /**
   * JUnit fills this for each test, and project() puts every fixture's working copy under it, so
   * tests never share files.
   */
  @TempDir
  File temp;

  /** The windows of the running test, closed after it. */
  static final List<MainFrame> opened = new ArrayList<>();

  /** A window made as Main makes it, over a registry that knows the given projects. */
  static MainFrame window(Project... projects) throws Exception {
    // The registry and frame are built inside onEdt, on the event dispatch thread, and the frame
    // comes back to the test thread. Each project is marked last used in turn, so with several
    // projects the last one given ends up last used.
    return onEdt(() -> {
      ProjectRegistry registry = new ProjectRegistry();
      for (Project p : projects) {
        registry.addProject(p);
        registry.setLastUsedProject(p);
      }
      ActionSet actions = new ActionSet();
      // The one ActionSet is passed both to UiSettings.load and to the context, so the settings
      // and the window work on the same action objects.
      MainFrame frame = new ApplicationContext(StartupOptions.load(new HashSet(), null), registry,
          UiSettings.load(new HashSet(), true, actions), actions).openWindow();
      opened.add(frame);
      return frame;
    });
  }

  /**
   * The project's path is the working copy of a CvsFixture made in temp/name for module "mod"
   * holding the given files. Its name is set separately, and that name is the text the Recent
   * Projects menu lists in the rename test.
   */
  Project project(String name, String... files) throws Exception {
    Project project = Project.create();
    project.setPath(new CvsFixture(new File(temp, name), "mod", files).workingCopy);
    project.setName(name);
    return project;
  }

  /**
   * Pre-order search: the root itself is tested first, then its children in order, and the first
   * match wins; null means nothing matched. A JMenu's popup is added ahead of its components so
   * that its items can be reached and clicked without the menu being open.
   */
  static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
    if (type.isInstance(root) && test.test(type.cast(root))) {
      return type.cast(root);
    }
    List<Component> children = new ArrayList<>();
    if (root instanceof JMenu) {
      children.add(((JMenu) root).getPopupMenu());
    }
    if (root instanceof Container) {
      children.addAll(List.of(((Container) root).getComponents()));
    }
    for (Component child : children) {
      T found = find(child, type, test);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Waits for a showing component of the type in any window. */
  static <T extends Component> T shown(Class<T> type, Predicate<T> test) throws Exception {
    // Returning null tells waitFor to keep polling, so the first showing match in any window
    // becomes the result.
    return waitFor(() -> {
      for (Window w : Window.getWindows()) {
        // The isShowing test skips components that are hidden or disposed but still reachable
        // through Window.getWindows.
        T found = find(w, type, c -> c.isShowing() && test.test(c));
        if (found != null) {
          return found;
        }
      }
      return null;
    });
  }

  static JDialog dialog(String title) throws Exception {
    return shown(JDialog.class, d -> title.equals(d.getTitle()));
  }

  /**
   * The button is looked up by its exact text on the event thread; if no button has that text,
   * find returns null and press fails with a NullPointerException.
   */
  static void click(Component root, String text) throws Exception {
    onEdt(() -> {
      press(find(root, AbstractButton.class, b -> text.equals(b.getText())));
      return null;
    });
  }

  /** Clicks the button; a tool bar button runs its action on the mouse's release over it, as a user's click. */
  static void press(AbstractButton button) {
    // Ordinary buttons use doClick. The two tool bar button types instead get a button-1 press and
    // then a release at (1,1), because they act on the release.
    if (!(button instanceof MouseActionButton || button instanceof ToggleActionButton)) {
      button.doClick();
      return;
    }
    for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
      button.dispatchEvent(new MouseEvent(button, id, 0, InputEvent.BUTTON1_DOWN_MASK, 1, 1, 1, false, MouseEvent.BUTTON1));
    }
  }

  /** Types the file's path into the chooser's name field and presses Enter in its dialog. */
  static void enterName(JFileChooser chooser, File file) throws Exception {
    onEdt(() -> {
      find(chooser, JTextField.class, f -> true).setText(file.getPath());
      JRootPane root = SwingUtilities.getRootPane(chooser);
      // Runs the action the root pane binds to Enter in its focused-window input map, instead of
      // posting a key event, so no keyboard focus is needed.
      root.getActionMap().get(root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)))
          .actionPerformed(new ActionEvent(root, ActionEvent.ACTION_PERFORMED, null));
      return null;
    });
  }

  static void run(MainFrame frame, ActionKey key) {
    // invokeLater is used rather than onEdt because the action may open a modal dialog, and
    // showing one blocks until it closes; the test then finds that dialog with dialog().
    SwingUtilities.invokeLater(() -> frame.getActions().getAction(key).actionPerformed(null));
  }

  @Test
  void welcomeDialogOpensTheChosenProject() throws Exception {
    Project project = project("known", "a.txt");
    MainFrame frame = window(project);
    // The welcome dialog is shown through invokeLater for the same reason, leaving the test thread
    // free to find it and click through it.
    SwingUtilities.invokeLater(frame::showWelcomeDialog);
    JDialog welcome = dialog(Messages.welcomeTitle());
    click(welcome, Labels.translate(Messages.openProjectText()));
    click(welcome, Labels.finishText());
    // Passes only once the frame holds this very Project instance, not an equal copy.
    waitFor(() -> frame.getProject() == project ? Boolean.TRUE : null);
  }

  @Test
  void paneHiddenAndShownAgainGetsItsWidthBack() throws Exception {
    Project project = project("panes", "a.txt");
    MainFrame frame = window(project);
    onEdt(() -> {
      frame.openProject(project, null);
      return null;
    });
    Component tree = frame.getView().getContentPanel().getTreePane();
    // The tree pane's width is recorded once layout has given it one, and after the menu toggle
    // hides and shows the pane, the width must match exactly.
    int width = waitFor(() -> tree.getWidth() > 0 ? tree.getWidth() : null);
    click(frame.getFrame().getJMenuBar(), "Show Directory Tree");
    waitFor(() -> tree.isShowing() ? null : Boolean.TRUE);
    click(frame.getFrame().getJMenuBar(), "Show Directory Tree");
    waitFor(() -> tree.isShowing() && tree.getWidth() == width ? Boolean.TRUE : null);
  }

  @Test
  void projectOpenedFromTheMenuIsRenamedClosedAndKeptInProjectsXml() throws Exception {
    Project project = project("old", "a.txt");
    MainFrame frame = window(project);
    onEdt(() -> {
      JMenu recent = find(frame.getFrame().getJMenuBar(), JMenu.class, m -> "Recent Projects".equals(m.getText()));
      // Calling menuSelected by hand runs the menu's listeners so its items exist before "old" is
      // looked up, without the menu ever being shown.
      for (MenuListener l : recent.getMenuListeners()) {
        l.menuSelected(null);
      }
      find(recent, AbstractButton.class, b -> "old".equals(b.getText())).doClick();
      return null;
    });
    // Waits until ProjectTest.stateOf gives a non-null result for a.txt in this frame.
    waitFor(() -> ProjectTest.stateOf(frame, "a.txt"));
    run(frame, ActionIds.RENAME_PROJECT);
    JDialog rename = dialog("Rename Project");
    onEdt(() -> {
      find(rename, JTextField.class, f -> "old".equals(f.getText())).setText("renamed");
      return null;
    });
    click(rename, "OK");
    waitFor(() -> frame.getFrame().getTitle().startsWith("renamed") ? Boolean.TRUE : null);
    run(frame, ActionIds.CLOSE_PROJECT);
    waitFor(() -> frame.getProject() == null ? Boolean.TRUE : null);

    // The registry is loaded anew from storage instead of read from the frame, so this checks what
    // was written. The entry is looked up by path because the name has changed.
    Project stored = ProjectRegistry.load(new HashSet()).findProject(project.getPath());
    assertEquals("renamed", stored.getName());
  }

  @Test
  void switchProjectButtonOpensTheOtherProjectInANewWindow() throws Exception {
    Project first = project("first", "a.txt");
    Project second = project("second", "b.txt");
    MainFrame frame = window(first, second);
    onEdt(() -> {
      frame.openProject(first, null);
      // The switch button is found by the type of its tool action and pressed as a mouse press and
      // release.
      press(find(frame.getFrame(), MouseActionButton.class, b -> b.getToolAction() instanceof SwitchProjectMenuItem));
      return null;
    });
    AbstractButton item = shown(AbstractButton.class, i -> "second".equals(i.getText()));
    // The click goes through invokeLater because it leads to the open-project dialog that is
    // clicked next.
    SwingUtilities.invokeLater(item::doClick);
    click(dialog(Labels.openProjectTitle()), Labels.openInNewWindow());
    List<MainFrame> windows = waitFor(() -> {
      List<MainFrame> all = frame.getApplication().getWindows();
      return all.size() == 2 ? all : null;
    });
    // Windows are listed in the order they were opened, so the first window keeps the first
    // project and the new one holds the second.
    assertSame(first, windows.get(0).getProject());
    assertSame(second, windows.get(1).getProject());
  }

  @Test
  void outputPaneCopiesTheSelectionAndClearsAll() throws Exception {
    MainFrame frame = window();
    OutputPane output = frame.getView().getOutputPane();
    output.parseLine("first line", false, false);
    output.parseLine("second line", false, false);
    waitFor(() -> output.textArea.getText().equals("first line\nsecond line\n") ? Boolean.TRUE : null);
    OutputPopupListener popup = onEdt(() -> {
      // Offsets 0 to 10 cover exactly the ten characters of "first line".
      output.textArea.select(0, 10);
      return (OutputPopupListener) find(output.textArea.getMouseListeners());
    });
    // The clipboard is emptied first, so a value left from before cannot make the copy check pass.
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(""), null);
    click(popup.menu, ActionTexts.getCopyName());
    assertEquals("first line",
        Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    click(popup.menu, ActionTexts.getClearAllName());
    assertEquals("", onEdt(output.textArea::getText));
  }

  /**
   * Returns the first listener that is an OutputPopupListener, or null if there is none.
   */
  private static Object find(Object[] listeners) {
    for (Object l : listeners) {
      if (l instanceof OutputPopupListener) {
        return l;
      }
    }
    return null;
  }

  @Test
  void unreadableFileShowsTheReadErrorMessage() throws Exception {
    Project project = project("wc", "a.txt");
    // Even root cannot read this regular file: reading /proc/self/mem at offset 0 fails.
    File bad = new File(project.getPath(), "bad.dat");
    Files.createSymbolicLink(bad.toPath(), new File("/proc/self/mem").toPath());
    MainFrame frame = window(project);
    onEdt(() -> {
      frame.openProject(project, null);
      return null;
    });
    waitFor(() -> ProjectTest.stateOf(frame, "bad.dat"));
    onEdt(() -> {
      // The file table is told apart from other tables by having the tree's table model, and the
      // row whose FileEntry is named bad.dat is selected.
      JTable table = find(frame.getFrame(), JTable.class, t -> t.getModel() == frame.getView().getTree().getTableModel());
      for (int row = 0; row < table.getRowCount(); row++) {
        if (((FileEntry) table.getValueAt(row, 0)).getName().equals("bad.dat")) {
          table.setRowSelectionInterval(row, row);
        }
      }
      return null;
    });
    run(frame, ActionIds.LAUNCH_FILE);
    // The read error shows as an option pane in a dialog titled like the main window, and its
    // message must equal Main.getReadErrorMessage for the same file.
    JOptionPane pane = find(dialog(Main.getTitle()), JOptionPane.class, p -> true);
    assertEquals(Main.getReadErrorMessage(bad), pane.getMessage());
  }

  @Test
  void helpOpensTheViewerWithTheTopicsOfContentXml() throws Exception {
    MainFrame frame = window();
    run(frame, ActionIds.HELP);
    JFrame help = shown(JFrame.class, f -> "CalmeLio Help".equals(f.getTitle()));
    JList<?> topics = onEdt(() -> find(help, JList.class, l -> true));
    // The first topic in the help viewer's list must be the top entry, "CalmeLio".
    assertEquals("CalmeLio", topics.getModel().getElementAt(0));
  }

  /** On a platform without a tray (Xvfb has none) a minimized window nests nowhere and stays. */
  @Test
  void minimizedWindowStaysWhereThePlatformHasNoTray() throws Exception {
    MainFrame frame = window();
    onEdt(() -> {
      // Nesting in the tray is switched on, and then WINDOW_ICONIFIED is dispatched straight to
      // the frame, so the check after it runs only once the frame's listeners have handled the
      // event.
      frame.getApplication().getStartupOptions().getUiSettings().setNestInSystemTray(true);
      frame.getFrame().dispatchEvent(new java.awt.event.WindowEvent(frame.getFrame(),
          java.awt.event.WindowEvent.WINDOW_ICONIFIED));
      return null;
    });
    assertEquals(Boolean.TRUE, onEdt(() -> frame.getFrame().isVisible()));
  }
}
