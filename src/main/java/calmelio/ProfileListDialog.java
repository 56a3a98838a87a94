package calmelio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The "Projects" dialog: lists the registered projects; the selected one can be opened in the
 * window, renamed (and, while it is not open, moved to another root directory) or removed from
 * the list.
 */
public final class ProfileListDialog extends Dialog {

  private final MainFrame window;
  private final ProjectRegistry registry;
  private final DefaultListModel<Project> model = new DefaultListModel<>();
  private final JList<Project> list = new JList<>(model);
  private final JButton openButton = new JButton("Open");
  private final JButton renameButton = new JButton("Rename...");
  private final JButton removeButton = new JButton("Remove");
  private JComponent panel;
  private Project projectToOpen;

  /** Shows the dialog over the window; a project chosen with Open is then opened in it. */
  public static void showDialog(MainFrame window) {
    ProfileListDialog dialog = new ProfileListDialog(window);
    Dialogs.showDialog(dialog, window.getDialogHost());
    if (dialog.projectToOpen != null) {
      // The project is opened only after the dialog has closed.
      OpenProjectAction.openProject(dialog.projectToOpen, window.getActionContext(), Boolean.FALSE);
    }
  }

  private ProfileListDialog(MainFrame window) {
    this.window = window;
    this.registry = window.getApplication().getProjectRegistry();
    setTitle("Projects");
    showFirstStep();
  }

  @Override
  protected void buildLayout() {
    for (Object project : registry.getProjects()) {
      model.addElement((Project) project);
    }
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The window's own project is preselected. If it is not registered, nothing is selected.
    list.setSelectedValue(window.getProject(), true);
    list.addListSelectionListener(e -> updateButtons());
    openButton.addActionListener(e -> activate());
    renameButton.addActionListener(e -> rename());
    removeButton.addActionListener(e -> remove());
    JButton closeButton = new JButton(Labels.closeLabel());
    closeButton.addActionListener(e -> setResult(RESULT_CANCEL));

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(openButton);
    buttons.add(renameButton);
    buttons.add(removeButton);
    buttons.add(closeButton);
    JScrollPane scroll = new JScrollPane(list);
    scroll.setPreferredSize(new Dimension(360, 200));
    panel = new JPanel(new BorderLayout(0, 8));
    panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    panel.add(scroll, BorderLayout.CENTER);
    panel.add(buttons, BorderLayout.SOUTH);
    // Called here because the listener fires only when the selection changes.
    updateButtons();
  }

  @Override
  public JComponent getComponent() {
    return panel;
  }

  /** Opens the selected project, unless it is the one this window shows already. */
  @Override
  public void activate() {
    Project project = list.getSelectedValue();
    // Choosing the project this window already shows does nothing and leaves the dialog open.
    if (project != null && project != window.getProject()) {
      projectToOpen = project;
      setResult(RESULT_OK);
    }
  }

  private void rename() {
    Project project = list.getSelectedValue();
    ApplicationContext application = window.getApplication();
    // The root directory of an open project cannot change under its tree.
    boolean open = application.getOpenProjects().contains(project);
    if (RenameProjectDialog.showRenameDialog(project, !open, DialogHost.of(panel))) {
      // The registry is saved first; then the list and the title of any window showing the project
      // are refreshed with the new name.
      registry.save();
      list.repaint();
      MainFrame shown = application.findWindow(project);
      if (shown != null) {
        shown.updateTitle();
      }
    }
  }

  private void remove() {
    Project project = list.getSelectedValue();
    // The button is enabled only for projects that are not open, so an open project is never
    // removed here.
    registry.removeProjects(Collections.singleton(project));
    registry.save();
    model.removeElement(project);
  }

  /** Open projects can be neither opened again nor removed. */
  private void updateButtons() {
    Project project = list.getSelectedValue();
    boolean open = project != null && window.getApplication().getOpenProjects().contains(project);
    openButton.setEnabled(project != null && !open);
    renameButton.setEnabled(project != null);
    removeButton.setEnabled(project != null && !open);
  }
}
