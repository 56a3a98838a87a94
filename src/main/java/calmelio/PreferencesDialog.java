package calmelio;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The preferences: a tree of pages beside the page chosen in it. When the dialog is shown, every page shows the stored values;
 * OK takes them over (a value a page refuses is reported and the dialog stays open) and writes the
 * settings files, Cancel leaves the settings as they were.
 */
public final class PreferencesDialog extends PageNavigator {
  private final ApplicationContext application;
  private final StartupOptions options;
  private final GeneralPanel generalPage = new GeneralPanel();
  private final StartupPanel startupPage = new StartupPanel();
  private final ProjectsOptionsPanel projectsPage;
  private final RefreshPanel refreshPage = new RefreshPanel();
  private final ReminderSettingsPanel commitPage = new ReminderSettingsPanel();
  private final ConnectionSettingsPanel connectionPage = new ConnectionSettingsPanel();
  private final CheckoutOptionsPanel checkoutPage = new CheckoutOptionsPanel();
  private final LogColorPanel logPage = new LogColorPanel();
  private final TextViewSettingsPanel textViewPage = new TextViewSettingsPanel();
  private final CvsSettingsPanel cvsPage;
  private final UpdateCheckSettingsPanel updateCheckPage;
  private final ToolbarBuilder toolbarPage;
  private final PopupMenuPanel popupPage;
  private final AcceleratorSettingsPanel shortcutsPage;
  private final CompareSettings afterCommit = new CompareSettings();
  /** Copies of the popup menus for the popup menus page to edit; OK hands them to the settings. */
  private UiSettings popupMenus;

  /**
   * @param actions the actions of the window the dialog is opened from, offered by the tool bar
   *          and popup menu pages
   */
  public PreferencesDialog(ApplicationContext application, ActionRegistry actions, DialogHost host) {
    // Errors of the dialog are reported through the host.
    super(new DefaultErrorHandler(host));
    this.application = Assert.notNull(application);
    this.options = application.getStartupOptions();
    // The edition is read once, and the pages below are built for it.
    boolean professional = application.getEdition().isProfessional();
    projectsPage = new ProjectsOptionsPanel(new ProFactory(professional));
    cvsPage = new CvsSettingsPanel(professional);
    updateCheckPage = new UpdateCheckSettingsPanel(ProductInfo.getInstance().getProductName(), false);
    // Tool bar entries without an icon of their own show a blank one.
    toolbarPage = new ToolbarBuilder(actions, new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)));
    // The popup menu page receives a supplier, so it asks for the edition each time instead of
    // keeping this value.
    popupPage = new PopupMenuPanel(DefaultMenus.createMenuBar(), actions, host, application.getActionSet(),
        () -> application.getEdition().isProfessional());
    shortcutsPage = new AcceleratorSettingsPanel(host);
    // Filled once when the dialog is built, not again on each show.
    shortcutsPage.populate(actions);
    setTitle("Preferences");
    // Called last, after every page field is set.
    showFirstStep();
  }

  @Override
  protected JComponent createPanel() {
    addPage(generalPage);
    addPage(startupPage);
    // The projects and text view pages lay their controls into a context, which must be finished
    // before their panel is built.
    PanelContext context = PanelContext.create();
    projectsPage.addComponents(context);
    context.finish();
    addTab("Projects", projectsPage.createPanel());
    addPage(refreshPage);
    addPage(commitPage);
    DelegatingPanel afterCommitPage = new DelegatingPanel(null, null, PanelContent.ALL);
    // The page edits a copy, taken over at OK.
    copyAfterCommit(options.getActionSettings().getCompareSettings(), afterCommit);
    // The page's listener is the copy, so edits reach the stored settings only through apply.
    afterCommitPage.addListener(afterCommit);
    addPage(afterCommitPage);
    addPage(connectionPage);
    addPage(checkoutPage);
    addPage(logPage);
    context = PanelContext.create();
    textViewPage.addControls(context);
    context.finish();
    addTab("Text View", textViewPage.buildPanel());
    addTab("CVS", cvsPage.buildTabbedPane());
    addPage(updateCheckPage);
    addPage(toolbarPage);
    addPage(popupPage);
    addPage(shortcutsPage);
    return super.createPanel();
  }

  /** Shows the stored values on every page. */
  @Override
  protected void onShow() {
    super.onShow();
    // Runs on every show, so unsaved edits from an earlier opening are replaced by the stored
    // values.
    GlobalSettings actionSettings = options.getActionSettings();
    generalPage.save(options.getUiSettings());
    startupPage.save(options);
    projectsPage.loadPreferences(new ProjectsPreferences(options));
    refreshPage.load(actionSettings.getRemoteStateSettings());
    commitPage.loadSettings(actionSettings.getCommitSettings());
    connectionPage.loadSettings(options.getConnectionSettings());
    checkoutPage.loadSettings(actionSettings.getCheckoutSettings());
    logPage.loadSettings(actionSettings.getLogSettings());
    textViewPage.loadFrom(options.getDefaultTextView());
    cvsPage.setSettings(options.getProjectSettings());
    updateCheckPage.loadSettings(options.getUpdateCheck());
    toolbarPage.populate(application.getUiSettings().getToolBar());
    // A fresh set filled with copies of the current menus, so the popup page never edits the live
    // menus before OK.
    popupMenus = UiSettings.createDefault(application.getActionSet());
    copyPopupMenus(application.getUiSettings(), popupMenus);
    popupPage.populateMenus(popupMenus);
  }

  /**
   * Takes the values of every page over and writes the settings files. The page that
   * refuses a value is brought to the front before the error is reported.
   */
  @Override
  protected void apply() throws ValidationException {
    GlobalSettings actionSettings = options.getActionSettings();
    try {
      // Pages are taken over in order. If one refuses a value, the pages before it are already
      // taken over, but the settings files are written only after all of them succeed.
      generalPage.load(options.getUiSettings());
      // Both pages show the startup mode; the startup page, which every edition can change, is
      // stored last so its choice wins.
      projectsPage.savePreferences(new ProjectsPreferences(options));
      startupPage.load(options);
      refreshPage.save(actionSettings.getRemoteStateSettings());
      commitPage.saveSettings(actionSettings.getCommitSettings());
      copyAfterCommit(afterCommit, actionSettings.getCompareSettings());
      connectionPage.saveSettings(options.getConnectionSettings());
      checkoutPage.saveSettings(actionSettings.getCheckoutSettings());
      logPage.saveSettings(actionSettings.getLogSettings());
      textViewPage.saveTo(options.getDefaultTextView());
      cvsPage.collectSettings(options.getProjectSettings());
      updateCheckPage.saveSettings(options.getUpdateCheck());
      toolbarPage.addTo(application.getUiSettings().getToolBar());
      copyPopupMenus(popupMenus, application.getUiSettings());
      shortcutsPage.applyAccelerators();
    } catch (ValidationException e) {
      // The refusing page is brought to the front before the error is passed on and reported.
      showPageOf(e.getFocusComponent());
      throw e;
    }
    // Windows rebuild their tool bars from the settings just taken over, before the files are
    // written.
    for (MainFrame window : application.getWindows())
      window.updateToolBar();
    application.save();
  }

  /**
   * Only these three flags travel between the page's copy and the stored settings.
   */
  private static void copyAfterCommit(CompareSettings source, CompareSettings target) {
    target.setResetTouchedFiles(source.isResetTouchedFiles());
    target.setRefreshRemoteState(source.isRefreshRemoteState());
    target.setRefreshEditors(source.isRefreshEditors());
  }

  /** Gives the popup menus of the target copies of those of the source. */
  private static void copyPopupMenus(UiSettings source, UiSettings target) {
    // The items are copied, so source and target share no menu items.
    MenuStructure.copyItems(target.getFilePopupMenu(), MenuEditor.copyOf(source.getFilePopupMenu()));
    MenuStructure.copyItems(target.getDirectoryPopupMenu(), MenuEditor.copyOf(source.getDirectoryPopupMenu()));
    MenuStructure.copyItems(target.getChangeSetPopupMenu(), MenuEditor.copyOf(source.getChangeSetPopupMenu()));
  }

  private void addPage(Page page) {
    addTab(page.getTitle(), page.getComponent());
  }

  /** Adds the page at the top of a scrollable card, within the dialog's margins. */
  private void addTab(String title, JComponent page) {
    // Margins come from the layout settings in effect when the page is added.
    Insets in = LayoutSettings.current().insets();
    JPanel holder = new JPanel(new BorderLayout());
    holder.setBorder(BorderFactory.createEmptyBorder(in.top, in.left, in.bottom, in.right));
    // NORTH keeps the page at its natural height at the top; the scroll pane handles pages taller
    // than the card.
    holder.add(page, BorderLayout.NORTH);
    JScrollPane scroll = new JScrollPane(holder);
    scroll.setBorder(null);
    addPage(scroll, title, null);
  }
}
