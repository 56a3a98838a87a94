/*
 * Shows the log window of one working-copy file. open builds a Workspace and a Repository for the
 * file, shows the window, then queues a LogTask that fills the Repository. Change events from the
 * Repository refresh the table, re-select its selected revision, and relayout the graph. The table
 * selection is pushed into the RevisionSelection, which enables or disables the registered action
 * handlers. Those handlers submit their work to the TaskQueue and return to the event thread with
 * invokeLater for any window work. execute opens a separate connection for each request.
 */
package calmelio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JPanel;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The log window of one working-copy file: its revision graph (one lane per branch, on the time or
 * revision scale, tags and empty branches shown as the stored view toggles say) and its revisions with
 * date, author, changed lines, tags, branches and message, coloured by the log colour preferences.
 * Reload, Open Revision, Annotate and Check Out As work on the selected revision through this context.
 */
final class RepositoryContext {
  /**
   * Holds the view toggles shared by all log windows: loadViewSettings reads it and the toggles'
   * SettingsStore writes it.
   */
  private static final File VIEW_FILE = SettingsDirectory.getFile("logView.xml");
  private static final String VIEW_ROOT = "logView";
  /** cvs annotate gives the day of a line only. */
  private static final java.text.DateFormat DAY = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
  /**
   * The index of each name must match its case in getValueAt; column 6 falls to the default
   * branch.
   */
  private static final String[] COLUMNS = {"Revision", "Date", "Author", "Lines", "Tags", "Branches", "Message"};

  private final ActionContext application;
  private final Repository repository;
  private final RevisionSelection selection;
  private final TaskQueue queue;
  private final ContextSettings settings = new ContextSettings();
  /**
   * Set from the entry when the window opens and re-read from CVS/Entries after Update; compare
   * uses it to label the working-copy side.
   */
  private String workingRevision;

  /**
   * The selection is keyed to the file's relative path. Queued tasks run on the main window's task
   * runner, with the application's owner as their dialog host.
   */
  private RepositoryContext(ActionContext application, Repository repository) {
    this.application = application;
    this.repository = repository;
    this.selection = new RevisionSelection(repository.getPath());
    this.queue = new TaskQueue(application.getWindow().getTaskRunner(), application.getOwner());
  }

  /**
   * Opens the log window of the file and loads its log; the working revision is selected once it
   * arrives.
   */
  public static void open(ActionContext application, FileEntry entry) throws CvsException {
    File file = entry.getFile();
    File dir = file.getParentFile();
    StartupOptions options = application.getApplication().getStartupOptions();
    Workspace workspace = new Workspace(RevisionFetch.findProfile(dir), dir,
        WorkspaceSettings.create(options.getConnectionSettings(), options.getProjectSettings()));
    RepositoryContext context = new RepositoryContext(application, new Repository(workspace, file.getName()));
    // Set before the window is built, so the working-copy label is available as soon as any action
    // can run.
    context.workingRevision = entry.getRevision();
    context.showWindow(options.getActionSettings().getLogSettings().getColorSettings());
    // The command context's command selects the working revision in the Repository, which
    // re-selects that row once the log has filled the table.
    CommandContext commandContext = RevisionFileContext.create(
        context.repository.getFor(entry.getRevision()), workspace, context);
    // The selection gets its context before the log task is queued.
    context.selection.setContext(commandContext);
    LogTask.create(commandContext, file.getName(), context.queue);
  }

  public TaskQueue getTaskQueue() {
    return queue;
  }

  public Repository getRepository() {
    return repository;
  }

  public DialogHost getDialogHost() {
    return application.getOwner();
  }

  public ContextSettings getSettings() {
    return settings;
  }

  /** The log's workspace settings are the context's own: see {@link #getSettings()}. */
  public RepositoryContext getWorkspace() {
    return this;
  }

  /** The revisions selected in the window. */
  public RevisionSelection getSelection() {
    return selection;
  }

  private void showWindow(final ColorSettings colors) {
    // Every call reads the Repository's current list, so the model holds no copy; row-count
    // changes reach the table through fireTableDataChanged in the change listener below.
    final AbstractTableModel model = new AbstractTableModel() {
      @Override
      public int getRowCount() {
        return repository.getRevisions().size();
      }

      @Override
      public int getColumnCount() {
        return COLUMNS.length;
      }

      @Override
      public String getColumnName(int column) {
        return COLUMNS[column];
      }

      @Override
      public Object getValueAt(int row, int column) {
        RevisionItem item = repository.getRevisions().get(row);
        switch (column) {
          case 0: return item.getRevision();
          case 1: return settings.format(item.getDate());
          case 2: return item.getAuthor();
          case 3: return item.getLines();
          case 4: return String.join(", ", item.getTags());
          case 5: return String.join(", ", item.getBranches());
          default: return firstLine(item.getMessage());
        }
      }
    };
    final JTable table = new JTable(model);
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
      @Override
      public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus,
          int row, int column) {
        super.getTableCellRendererComponent(t, value, selected, focus, row, column);
        if (!selected) {
          RevisionItem item = repository.getRevisions().get(row);
          LogColor color = item.isDead() ? colors.getDeadColor()
              : item.getRevision().split("\\.").length > 2 ? colors.getBranchColor() : colors.getNormalColor();
          setForeground(orDefault(color.getForeground(), t.getForeground()));
          setBackground(orDefault(color.getBackground(), t.getBackground()));
        }
        return this;
      }
    });
    final JTextArea message = new JTextArea(5, 60);
    message.setEditable(false);
    message.setLineWrap(true);
    message.setWrapStyleWord(true);
    // Events are ignored while the selection is still adjusting, so the selection is published
    // once per gesture. The message box shows the first selected row in table order.
    table.getSelectionModel().addListSelectionListener(e -> {
      if (e.getValueIsAdjusting()) {
        return;
      }
      List<RevisionItem> selected = new ArrayList<>();
      for (int row : table.getSelectedRows()) {
        selected.add(repository.getRevisions().get(row));
      }
      message.setText(selected.isEmpty() ? "" : selected.get(0).getMessage());
      // Puts the caret at the start so a long message is shown from its top.
      message.setCaretPosition(0);
      selection.setRevisions(selected);
    });
    // A full data change makes the JTable clear its selection, so each Repository change
    // re-selects the row of the selected revision. If the revision appears in several rows, the
    // last matching row stays selected.
    repository.addChangeListener(e -> {
      model.fireTableDataChanged();
      List<RevisionItem> revisions = repository.getRevisions();
      for (int row = 0; row < revisions.size(); row++) {
        if (revisions.get(row).getRevision().equals(repository.getSelectedRevision())) {
          table.setRowSelectionInterval(row, row);
          table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
      }
    });

    JToolBar tools = new JToolBar();
    tools.setFloatable(false);
    LogRevisionAction reload = new LogRevisionAction(this);
    reload.setName("Reload");
    reload.setDescription("Read the log again and select the selected revision");
    selection.register(reload);
    tools.add(new JButton(reload));
    RevisionActionHandler openRevision = new RevisionActionHandler(selection, queue);
    openRevision.setName(CommandStrings.openRevisionLabel());
    openRevision.setDescription(CommandStrings.openRevisionDescription());
    tools.add(new JButton(openRevision));
    // Check Out As works on a single living revision and saves its text to a file the user
    // chooses.
    ActionHandler saveRevision = new ActionHandler(selection) {
      @Override
      protected boolean canPerform(SelectionEvent event) {
        RevisionItem item = ((RevisionSelection) event).getRevisionItem();
        return item != null && !item.isDead();
      }

      @Override
      protected void performEvent(SelectionEvent event) {
        RevisionItem item = ((RevisionSelection) event).getRevisionItem();
        File root = repository.getWorkspace().getRoot();
        File target = FileChooserFactory.create(null, null, CommandStrings.checkOutAsLabel()).showDialog(getDialogHost(),
            new File(root, item.getRevision() + "_" + new File(repository.getPath()).getName()));
        // A null target means the chooser was cancelled, so nothing is queued.
        if (target == null) {
          return;
        }
        final CvsCommand command = CvsCommand.create(null, target, root, repository,
            getDialogHost(), settings);
        command.setEnabled(true);
        final RevisionRequest request = new RevisionRequest(repository.getFor(item.getRevision()), item.getRevision(),
            settings);
        queue.submit((monitor, control, cancel) -> command.run(request, monitor, control, cancel));
      }
    };
    // Annotate is enabled only for a selected revision that is not dead; the annotation itself
    // runs on the task queue.
    ActionHandler annotate = new ActionHandler(selection) {
      @Override
      protected boolean canPerform(SelectionEvent event) {
        RevisionItem item = ((RevisionSelection) event).getRevisionItem();
        return item != null && !item.isDead();
      }

      @Override
      protected void performEvent(SelectionEvent event) {
        final String revision = ((RevisionSelection) event).getRevisionItem().getRevision();
        queue.submit((monitor, control, cancel) -> annotate(revision, monitor, control));
      }
    };
    annotate.setName(CommandStrings.annotateLabel());
    annotate.setDescription(CommandStrings.annotateDescription());
    selection.register(annotate);
    tools.add(new JButton(annotate));
    saveRevision.setName(CommandStrings.checkOutAsLabel() + "...");
    saveRevision.setDescription(CommandStrings.checkOutAsDescription());
    selection.register(saveRevision);
    tools.add(new JButton(saveRevision));
    // Compare needs one or two selected revisions, none of them dead. A single revision is
    // compared with the working file.
    ActionHandler compare = new ActionHandler(selection) {
      @Override
      protected boolean canPerform(SelectionEvent event) {
        List<RevisionItem> items = ((RevisionSelection) event).getRevisions();
        return (items.size() == 1 || items.size() == 2) && items.stream().noneMatch(RevisionItem::isDead);
      }

      @Override
      protected void performEvent(SelectionEvent event) {
        final List<RevisionItem> items = RevisionItem.listOf(((RevisionSelection) event).getRevisions(), true);
        queue.submit((monitor, control, cancel) -> compare(items));
      }
    };
    compare.setName(CommandStrings.compareLabel());
    compare.setDescription(CommandStrings.compareDescription());
    selection.register(compare);
    tools.add(new JButton(compare));
    // Unlike the other revision actions, changing the message is allowed for dead revisions too.
    ActionHandler changeMessage = new ActionHandler(selection) {
      @Override
      protected boolean canPerform(SelectionEvent event) {
        return ((RevisionSelection) event).getRevisionItem() != null;
      }

      @Override
      protected void performEvent(SelectionEvent event) {
        final RevisionItem item = ((RevisionSelection) event).getRevisionItem();
        final JTextArea text = new JTextArea(item.getMessage(), 6, 50);
        // The text area is preloaded with the current message; only OK sends the edited text as an
        // admin request.
        if (JOptionPane.showConfirmDialog(table, new JScrollPane(text), CommandStrings.logMessageLabel() + " "
            + item.getRevision(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
          AdminRequest request = new AdminRequest(new CvsFile(repository.getPath()), item.getRevision(), text.getText());
          queue.submit((monitor, control, cancel) -> {
            execute(request, JobBatch.outputOf(application.getWindow())::parseLine, monitor, control);
            // After the request succeeds, Reload runs on the event thread so the table shows the
            // new message.
            java.awt.EventQueue.invokeLater(reload::performAction);
            return true;
          });
        }
      }
    };
    changeMessage.setName(CommandStrings.logMessageLabel() + "...");
    changeMessage.setDescription("Change the log message of the selected revision (admin -m)");
    selection.register(changeMessage);
    tools.add(new JButton(changeMessage));

    // Update stays off the tool bar and goes in the popup menu. canPerform also renames the action
    // on every selection change according to what updateTag decides.
    ActionHandler update = new ActionHandler(selection) {
      @Override
      protected boolean canPerform(SelectionEvent event) {
        RevisionItem item = ((RevisionSelection) event).getRevisionItem();
        // Without an item, the empty string stands in for the tag, so updateTag is never called
        // with null.
        String tag = item == null ? "" : updateTag(item);
        // Name choice: no item gives the plain Update label, a null tag gives Update to Trunk, a
        // tag equal to the revision gives a sticky revision label, and anything else gives a
        // sticky branch label.
        setName(item == null ? CommandStrings.updateLabel() : tag == null ? CommandStrings.updateTrunkLabel()
            : tag.equals(item.getRevision()) ? CommandStrings.stickyRevisionLabel(tag) : CommandStrings.stickyBranchLabel(tag));
        return item != null && !item.isDead();
      }

      @Override
      protected void performEvent(SelectionEvent event) {
        String tag = updateTag(((RevisionSelection) event).getRevisionItem());
        final UpdateCommand command = UpdateCommand.create(java.util.Collections.singletonList(new CvsFile(repository.getPath())), true);
        // Moving to the trunk (tag null) resets the sticky tag instead of setting a revision.
        command.setResetStickyTags(tag == null);
        command.setRevision(tag);
        final LineListener output = JobBatch.outputOf(application.getWindow());
        // The command line is echoed to the main window's output before the task is queued.
        output.parseLine("cvs " + command.describe(), false, false);
        queue.submit((monitor, control, cancel) -> {
          execute(command, output::parseLine, monitor, control);
          File file = new File(repository.getWorkspace().getRoot(), repository.getPath());
          // After the update, CVS/Entries is read again to learn the file's new working revision,
          // which the compare label uses.
          Entries entries = new Entries(file.getParentFile());
          try {
            entries.load();
            workingRevision = entries.find(file.getName()).getInfo().getRevision();
          } catch (java.io.IOException e) {
            throw new CommandException(e.getMessage(), e);
          }
          // The main window rescans on the event thread so the tree shows the file's new state.
          java.awt.EventQueue.invokeLater(application.getWindow()::rescan);
          return true;
        });
      }
    };
    update.setDescription(CommandStrings.updateDescription());
    selection.register(update);
    // Revert is enabled only for a selected revision that is not dead. Like Update, it renames
    // itself after the selected revision.
    ActionHandler revert = new ActionHandler(selection) {
      @Override
      protected boolean canPerform(SelectionEvent event) {
        RevisionItem item = ((RevisionSelection) event).getRevisionItem();
        setName(item == null ? CommandStrings.revertLabel() : CommandStrings.revertToLabel(item.getRevision()));
        return item != null && !item.isDead();
      }

      @Override
      protected void performEvent(SelectionEvent event) {
        final String revision = ((RevisionSelection) event).getRevisionItem().getRevision();
        final File file = new File(repository.getWorkspace().getRoot(), repository.getPath());
        // The fetch target is the working file itself, so its text is overwritten in place.
        queue.submit((monitor, control, cancel) -> {
          try {
            // the working file gets the revision's text; its entry, and so its sticky options, stay
            new RemoteSource().fetch(file, revision, null, false, null, file, null);
          } catch (java.io.IOException e) {
            throw new CommandException(e.getMessage(), e);
          }
          java.awt.EventQueue.invokeLater(application.getWindow()::rescan);
          return true;
        });
      }
    };
    revert.setDescription("Replace the working file by the text of the selected revision");
    selection.register(revert);
    // the update items' names tell what they do for the selected revision: too long for the tool bar
    javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();
    popup.add(update);
    popup.add(revert);
    table.setComponentPopupMenu(popup);

    ScaleModel scale = new ScaleModel();
    // The graph starts from the stored view toggles and repaints whenever the scale changes.
    final Graph graph = new Graph(repository, selection, scale, colors, loadViewSettings());
    scale.addChangeListener(e -> graph.repaint());
    // Revalidation is needed because the graph's preferred height depends on its lane count, which
    // changes as revisions arrive.
    repository.addChangeListener(e -> {
      graph.revalidate();
      graph.repaint();
    });
    // Repainting on selection changes keeps the red outline of selected revisions current.
    table.getSelectionModel().addListSelectionListener(e -> graph.repaint());
    JPanel graphPanel = new JPanel(new BorderLayout());
    graphPanel.add(new JScrollPane(graph), BorderLayout.CENTER);
    graphPanel.add(new ScaleChooser(scale).getComponent(), BorderLayout.EAST);
    JScrollPane tableScroll = new JScrollPane(table);
    tableScroll.setPreferredSize(new Dimension(600, 200));
    JSplitPane lower = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tableScroll, new JScrollPane(message));
    lower.setResizeWeight(0.7);
    SettingsRegistry registry = viewSettingsRegistry();
    // Persists the graph's view settings under the root element "logView" in VIEW_FILE whenever a
    // toggle changes them.
    SettingsStore store = new SettingsStore(graph.getViewSettings(), VIEW_ROOT, registry, VIEW_FILE);
    ToggleSettingAction showTags = new ToggleSettingAction(graph.getViewSettings(), graph, store,
        graph.getViewSettings().isShowTags()) {
      @Override
      protected boolean getValue(SettingsTarget target) {
        return target.getViewSettings().isShowTags();
      }

      @Override
      protected void setValue(boolean value, SettingsTarget target, LogViewSettings settings) {
        settings.setShowTags(value);
        target.applySettings(settings);
      }
    };
    ToggleSettingAction showEmpty = new ToggleSettingAction(graph.getViewSettings(), graph, store,
        graph.getViewSettings().isShowEmptyBranches()) {
      @Override
      protected boolean getValue(SettingsTarget target) {
        return target.getViewSettings().isShowEmptyBranches();
      }

      @Override
      protected void setValue(boolean value, SettingsTarget target, LogViewSettings settings) {
        settings.setShowEmptyBranches(value);
        target.applySettings(settings);
      }
    };
    showTags.setName("Show Tags");
    showTags.setDescription("Show the tags in the revision graph");
    showEmpty.setName("Show Empty Branches");
    showEmpty.setDescription("Show the names of branches that have no revisions yet");
    tools.addSeparator();
    // Each toggle is made checkable and starts from the view setting it controls.
    for (ToggleSettingAction toggle : new ToggleSettingAction[] {showTags, showEmpty}) {
      toggle.setCheckable(true);
      toggle.setChecked(toggle == showTags ? graph.getViewSettings().isShowTags()
          : graph.getViewSettings().isShowEmptyBranches());
      tools.add(ButtonFactory.create(toggle, true, true));
    }
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, graphPanel, lower);
    split.setResizeWeight(0.4);
    JFrame frame = new JFrame("Log of " + repository.getWorkspace().getRoot().getName() + "/" + repository.getPath());
    frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    frame.getContentPane().add(tools, BorderLayout.NORTH);
    frame.getContentPane().add(split, BorderLayout.CENTER);
    frame.setSize(new Dimension(900, 700));
    frame.setLocationRelativeTo(application.getWindow().getFrame());
    frame.setVisible(true);
  }

  /** Runs the request for the file over a connection of the file's repository. */
  private boolean execute(AbstractRequest request, EventManager events, ProgressMonitor monitor, TaskControl control)
      throws CommandException {
    File root = repository.getWorkspace().getRoot();
    try {
      // The profile is looked up from the workspace root, so the request uses the repository of
      // the file's checkout.
      Profile profile = RevisionFetch.findProfile(root);
      control.setMessage(request.describe());
      Connection connection = ConnectionLog.open(profile, null, application.getWindow());
      // the server's message lines, a refusal's reason among them, go to the command's listener
      new ResponseListener() {
        @Override
        public void processLine(String line, boolean isErrorMessage) {
          events.message(line, isErrorMessage, false);
        }
      }.attach(connection.getResponseMonitor());
      try {
        // A false result from execute becomes a CommandException naming the request and the file.
        // The finally block closes the connection whether execute returns or throws.
        if (!connection.execute(request, events, new RequestEnvironment(root, profile.getPath()), monitor)) {
          throw new CommandException("cvs " + request.describe() + " failed for " + repository.getPath(), null);
        }
        return true;
      } finally {
        connection.close();
      }
    } catch (CvsException e) {
      // Wraps connection errors, so callers only have to deal with CommandException.
      throw new CommandException(e.getMessage(), e);
    }
  }

  /** Runs "cvs annotate -r revision" for the file and shows its lines in a window. */
  private boolean annotate(String revision, ProgressMonitor monitor, TaskControl control) throws CommandException {
    final List<FileAnnotations> received = new ArrayList<>();
    AnnotateCommand request = new AnnotateCommand(new CvsFile(repository.getPath()), new InputReaderFactory(
        application.getApplication().getStartupOptions().getProjectSettings().getFilterSettings().getEncodingSettings()));
    request.setRevision(revision);
    // Message lines are discarded; only the received annotations are collected.
    execute(request, new EventManager() {
      @Override
      public void annotationsReceived(FileAnnotations annotations) {
        received.add(annotations);
      }

      @Override
      public void message(String text, boolean error, boolean tagged) {
      }
    }, monitor, control);
    // No annotations counts as a failure. When several arrive, only the first is shown.
    if (received.isEmpty()) {
      throw new CommandException("cvs annotate failed for " + repository.getPath(), null);
    }
    final List lines = received.get(0).getEntries();
    // The annotation table is built on the event thread. Its Date column shows only the day, or an
    // empty string for a line without a date.
    java.awt.EventQueue.invokeLater(() -> {
      JTable table = new JTable(new AbstractTableModel() {
        @Override
        public int getRowCount() {
          return lines.size();
        }

        @Override
        public int getColumnCount() {
          return 4;
        }

        @Override
        public String getColumnName(int column) {
          return new String[] {"Revision", "Author", "Date", "Line"}[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
          AnnotationLine line = (AnnotationLine) lines.get(row);
          return column == 0 ? line.getRevision() : column == 1 ? line.getAuthor()
              : column == 2 ? (line.getDate() == null ? "" : DAY.format(line.getDate())) : line.getText();
        }
      });
      table.setFont(UiUtil.getFixedFont());
      JFrame frame = new JFrame("Annotations of " + repository.getPath() + " " + revision);
      frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      frame.getContentPane().add(new JScrollPane(table));
      frame.setSize(new Dimension(800, 500));
      frame.setLocationRelativeTo(application.getWindow().getFrame());
      frame.setVisible(true);
    });
    return true;
  }

  /** Compares the older selected revision with the newer one, or the one selected with the working file. */
  private boolean compare(List<RevisionItem> items) throws CommandException {
    File file = new File(repository.getWorkspace().getRoot(), repository.getPath());
    List<CompareTarget> sides = new ArrayList<>();
    try {
      for (RevisionItem item : items) {
        // under the file's own name, which titles the compare window
        File dir = java.nio.file.Files.createTempDirectory(item.getRevision() + "_").toFile();
        // deleteOnExit deletes in the reverse order of registration, so registering the directory
        // before the copy lets the copy go first and the then-empty directory after it.
        dir.deleteOnExit();
        File copy = new File(dir, file.getName());
        copy.deleteOnExit();
        new RemoteSource().fetch(file, item.getRevision(), null, false, null, copy, null);
        // The fetched copies are made read-only.
        copy.setReadOnly();
        sides.add(new FileTarget(copy, item.getRevision()));
      }
    } catch (java.io.IOException e) {
      throw new CommandException(e.getMessage(), e);
    }
    // With one revision, the working file is the second side, labelled with its working revision.
    if (sides.size() == 1) {
      sides.add(new FileTarget(file, CommandStrings.workingCopyLabel(workingRevision)));
    }
    CompareSupport.TEXT.compare(sides.get(0), sides.get(1), application);
    return true;
  }

  private static SettingsRegistry viewSettingsRegistry() {
    SettingsRegistry registry = new SettingsRegistry();
    // The only element the registry maps is "LogViewSettings", so any other element in the file
    // makes deserialize fail under the default options.
    registry.register("LogViewSettings", LogViewSettings.class, new LogViewSettingsSupplier(registry));
    return registry;
  }

  /** The stored view settings of log windows; the defaults when there are none or they cannot be read. */
  static LogViewSettings loadViewSettings() {
    // Any failure, including a missing or malformed file, falls back to fresh default settings.
    try {
      return (LogViewSettings) SettingsXml.deserialize(SettingsXml.read(VIEW_FILE), viewSettingsRegistry(),
          ReadOptions.defaults());
    } catch (Exception e) {
      return new LogViewSettings();
    }
  }

  /**
   * The tag tree of the file's log (RevisionTreeBuilder over a TagStructure of its tags and branches);
   * numbers receives each tag's revision and each branch's number.
   */
  private static RevisionBranch tagTree(List<RevisionItem> items, Map<Tag, String> numbers) {
    // The LinkedHashSet keeps the first-seen order and drops repeated pairs of name and number. A
    // tag pairs with its revision; a branch pairs with its branch number.
    Set<TaggedPath> paths = new LinkedHashSet<>();
    for (RevisionItem item : items) {
      for (String tag : item.getTags()) {
        paths.add(new TaggedPath(tag, item.getRevision()));
      }
      for (String branch : item.getBranches()) {
        paths.add(new TaggedPath(branch, item.getBranchNumber(branch)));
      }
    }
    TagStructure structure = new TagStructure();
    structure.addTags(paths);
    for (TaggedPath path : paths) {
      // Records, under the registry's Tag for each name, the number the graph later uses to place
      // the name's label and lane.
      numbers.put(structure.getTagRegistry().getTag(path.getTagName(), path.isExtensionStripped()), path.getPath());
    }
    return RevisionTreeBuilder.buildTree(structure);
  }

  /**
   * What Update takes the file to for the revision: null for the trunk's newest (the sticky tag is
   * reset), the branch's name for the newest revision of a named branch, else the revision itself.
   */
  private String updateTag(RevisionItem item) {
    String lane = item.getRevision().substring(0, item.getRevision().lastIndexOf('.'));
    String branch = null;
    for (RevisionItem other : repository.getRevisions()) {
      String otherLane = other.getRevision().substring(0, other.getRevision().lastIndexOf('.'));
      // Any later revision in the same lane returns at once: an older revision can only be reached
      // as a sticky revision.
      if (otherLane.equals(lane) && RevisionItem.compareRevisions(other.getRevision(), item.getRevision()) > 0) {
        return item.getRevision();
      }
      for (String name : other.getBranches()) {
        // Remembers the name of a branch whose number is this lane; if several match, the last one
        // in list order wins.
        branch = lane.equals(other.getBranchNumber(name)) ? name : branch;
      }
    }
    // A lane without a dot is the trunk, so null resets to it. A branch with no name is taken to
    // by its revision.
    return lane.indexOf('.') < 0 ? null : branch != null ? branch : item.getRevision();
  }

  private static String firstLine(String text) {
    // A null message stays null, and text without a newline is returned whole.
    int end = text == null ? -1 : text.indexOf('\n');
    return end < 0 ? text : text.substring(0, end);
  }

  private static Color orDefault(Color color, Color fallback) {
    return color != null ? color : fallback;
  }

  /** The revisions on the chosen scale, one lane per branch, the branches joined to their branch points. */
  static final class Graph extends JComponent implements SettingsTarget {
    /**
     * LANE is the vertical distance between lanes, MARGIN is the left and top offset, and
     * LABEL_SPACE is kept free at the right for the names beside the last revisions.
     */
    private static final int LANE = 44;
    private static final int MARGIN = 40;
    private static final int LABEL_SPACE = 160;
    private final Repository repository;
    private final RevisionSelection selection;
    final ScaleModel scale;
    private final ColorSettings colors;
    /**
     * Rebuilt on every paint, and used by the mouse listener to hit-test clicks.
     */
    private final Map<RevisionItem, Point> places = new HashMap<>();
    private LogViewSettings viewSettings;
    /**
     * numbers, treeOf and treeNodes cache the tag tree together; treeNodes() rebuilds all three
     * when the revision list changes.
     */
    private final Map<Tag, String> numbers = new HashMap<>();
    private List<RevisionItem> treeOf;
    private List<RevisionTreeNode> treeNodes;

    Graph(Repository repository, RevisionSelection selection, ScaleModel scale, ColorSettings colors,
        LogViewSettings viewSettings) {
      this.viewSettings = viewSettings;
      this.repository = repository;
      this.selection = selection;
      this.scale = scale;
      this.colors = colors;
      addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          // A click within 10 pixels of a revision selects it through the Repository, whose change
          // event then selects the table row. If several revisions are that close, the last one in
          // hash-map order wins.
          for (Map.Entry<RevisionItem, Point> place : places.entrySet()) {
            if (place.getValue().distance(e.getPoint()) < 10) {
              Graph.this.repository.select(place.getKey().getRevision());
            }
          }
        }
      });
    }

    @Override
    public LogViewSettings getViewSettings() {
      return viewSettings;
    }

    @Override
    public void applySettings(LogViewSettings settings) {
      viewSettings = settings;
      repaint();
    }

    /** "1" for trunk revisions, "1.2.2" for the revisions of that branch. */
    private static String branchOf(RevisionItem item) {
      return item.getRevision().substring(0, item.getRevision().lastIndexOf('.'));
    }

    /**
     * The lanes: the trunk's, then those of the branches that have revisions in the order of the tag
     * tree, then those of unnamed branches.
     */
    List<String> lanes() {
      // Trunk lanes come first, e.g. "1". Next come lanes of branches that have revisions, in
      // tag-tree order, then all used lanes in number order. The final LinkedHashSet keeps each
      // lane at its first position, so unnamed branches land after the named ones.
      List<String> trunk = new ArrayList<>();
      List<String> used = new ArrayList<>();
      for (RevisionItem item : repository.getRevisions()) {
        (branchOf(item).indexOf('.') < 0 ? trunk : used).add(branchOf(item));
      }
      trunk.sort(RevisionItem::compareRevisions);
      List<String> lanes = new ArrayList<>(trunk);
      for (RevisionTreeNode node : treeNodes()) {
        // Only branch numbers can match a lane, since the lists hold lane strings such as "1.2.2".
        if (used.contains(numbers.get(node.getRevision()))) {
          lanes.add(numbers.get(node.getRevision()));
        }
      }
      used.sort(RevisionItem::compareRevisions);
      lanes.addAll(used);
      return new ArrayList<>(new LinkedHashSet<>(lanes));
    }

    /**
     * The names the graph shows at each revision, from the tag tree: tags (when shown) and branches
     * (empty ones when shown), a marked node (a name used twice or for a tag and a branch) with "!".
     */
    Map<String, List<String>> labels() {
      List<String> lanes = lanes();
      Map<String, List<String>> labels = new HashMap<>();
      for (RevisionTreeNode node : treeNodes()) {
        String number = numbers.get(node.getRevision());
        boolean branch = node instanceof RevisionBranch;
        // A branch label is shown when empty branches are shown or when the branch has a lane. It
        // sits at the branch point, e.g. "1.2" for branch number "1.2.2". A tag label needs Show
        // Tags and sits at its revision.
        if (branch ? viewSettings.isShowEmptyBranches() || lanes.contains(number) : viewSettings.isShowTags()) {
          labels.computeIfAbsent(branch ? number.substring(0, number.lastIndexOf('.')) : number, k -> new ArrayList<>())
              .add(node.getRevision().getName() + (branch ? " (branch)" : "") + (node.isMarked() ? " !" : ""));
        }
      }
      return labels;
    }

    /** The nodes of the tag tree of the shown revisions in tree order, built again when they changed. */
    private List<RevisionTreeNode> treeNodes() {
      // The list equality check compares elements, so the tree is rebuilt only when the revisions
      // themselves change, not on every paint.
      if (!repository.getRevisions().equals(treeOf)) {
        treeOf = new ArrayList<>(repository.getRevisions());
        numbers.clear();
        treeNodes = nodes(tagTree(treeOf, numbers));
      }
      return treeNodes;
    }

    /** The nodes below the branch in tree order. */
    private static List<RevisionTreeNode> nodes(RevisionBranch branch) {
      // Collects a branch's revisions, then each child branch followed by its own nodes. Because
      // List.sort is stable, sorting by depth keeps this tree order within each depth.
      List<RevisionTreeNode> nodes = new ArrayList<>(branch.getRevisions());
      for (Object child : branch.getBranches()) {
        nodes.add((RevisionTreeNode) child);
        nodes.addAll(nodes((RevisionBranch) child));
      }
      nodes.sort(java.util.Comparator.comparingInt(RevisionTreeNode::getDepth));
      return nodes;
    }

    @Override
    public Dimension getPreferredSize() {
      // The width is fixed; the height grows by one LANE for each lane.
      return new Dimension(600, lanes().size() * LANE + MARGIN);
    }

    @Override
    protected void paintComponent(Graphics g) {
      Graphics2D g2 = (Graphics2D) g;
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2.setColor(getBackground() != null ? getBackground() : Color.WHITE);
      g2.fillRect(0, 0, getWidth(), getHeight());
      List<RevisionItem> items = repository.getRevisions();
      List<String> lanes = lanes();
      ScaleStrategy strategy = scale.currentStrategy();
      // The strategy is prepared with all revisions before any fraction is requested.
      strategy.prepare(new ItemSet(items));
      places.clear();
      Map<String, RevisionItem> byRevision = new HashMap<>();
      int width = Math.max(1, getWidth() - MARGIN - LABEL_SPACE);
      for (RevisionItem item : items) {
        float fraction = strategy.getFraction(item);
        // A NaN fraction puts the revision at the left margin. Example: a 900-pixel-wide graph
        // gives width 900 - 40 - 160 = 700, so fraction 0.5 gives x 40 + 350 = 390. Lane 2 gives y
        // 20 + 2 * 44 = 108.
        int x = MARGIN + Math.round((Float.isNaN(fraction) ? 0f : fraction) * width);
        places.put(item, new Point(x, MARGIN / 2 + lanes.indexOf(branchOf(item)) * LANE));
        byRevision.put(item.getRevision(), item);
      }
      g2.setColor(Color.GRAY);
      for (RevisionItem item : items) {
        Point p = places.get(item);
        // Each revision is joined to its predecessor, or to its branch point for the first
        // revision on a branch. No line is drawn when that revision is not in the log.
        RevisionItem previous = byRevision.get(previousOf(item.getRevision()));
        if (previous != null) {
          Point q = places.get(previous);
          g2.drawLine(q.x, q.y, p.x, p.y);
        }
      }
      Font small = getFont().deriveFont(getFont().getSize2D() - 2f);
      Map<String, List<String>> labels = labels();
      for (RevisionItem item : items) {
        Point p = places.get(item);
        // Uses the same colour choice as the table rows; selected revisions get a red outline.
        LogColor color = item.isDead() ? colors.getDeadColor()
            : item.getRevision().split("\\.").length > 2 ? colors.getBranchColor() : colors.getNormalColor();
        g2.setColor(orDefault(color.getBackground(), Color.WHITE));
        g2.fillOval(p.x - 6, p.y - 6, 12, 12);
        g2.setColor(selection.getRevisions().contains(item) ? Color.RED : orDefault(color.getForeground(), Color.BLACK));
        g2.drawOval(p.x - 6, p.y - 6, 12, 12);
        g2.setFont(getFont());
        g2.drawString(item.getRevision(), p.x + 8, p.y - 4);
        // Labels are keyed by revision, so tags and branch names appear under the revision they
        // belong to.
        List<String> names = labels.getOrDefault(item.getRevision(), List.of());
        if (!names.isEmpty()) {
          g2.setFont(small);
          g2.drawString(String.join(", ", names), p.x + 8, p.y + 12);
        }
      }
    }

    /** The revision before this one: "1.2" for "1.3", the branch point "1.2" for "1.2.2.1". */
    private static String previousOf(String revision) {
      String[] parts = revision.split("\\.");
      int last = Integer.parseInt(parts[parts.length - 1]);
      String prefix = revision.substring(0, revision.lastIndexOf('.'));
      if (last > 1) {
        return prefix + "." + (last - 1);
      }
      return parts.length > 2 ? prefix.substring(0, prefix.lastIndexOf('.')) : null;
    }
  }
}
