package calmelio;

import java.awt.BorderLayout;
import java.awt.Image;
import java.io.IOException;
import java.util.List;
import javax.swing.DefaultListModel;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;
import org.w3c.dom.Element;

/**
 * Window that shows the help: the list of topics on the left, the selected topic's HTML text on
 * the right. Links inside a page are followed in place.
 */
public final class HelpViewer {
  private final String title;
  private final HelpLoader loader;
  private final HelpSet helpSet;
  private final Image icon;
  private final List<Element> topics;
  private final JEditorPane page = new JEditorPane();

  /** Reads the contents at once; fails when they cannot be read. */
  public HelpViewer(String title, HelpContentSource contents, HelpLoader loader, HelpSet helpSet,
      Image icon) throws HelpException {
    this.title = title;
    this.loader = Assert.notNull(loader);
    this.helpSet = Assert.notNull(helpSet);
    this.icon = icon;
    // Read here, so broken contents make the constructor fail rather than show().
    this.topics = contents.readTopics();
  }

  /** Opens the help window, or brings the already open one to the front. */
  public void show() throws HelpException {
    JFrame open = helpSet.getWindow();
    if (open != null) {
      open.toFront();
      return;
    }
    DefaultListModel<String> titles = new DefaultListModel<>();
    for (Element topic : topics) {
      // A missing title attribute gives an empty entry, as DOM returns "" for it.
      titles.addElement(topic.getAttribute("title"));
    }
    JList<String> list = new JList<>(titles);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    page.setEditable(false);
    page.setContentType("text/html");
    page.addHyperlinkListener(e -> {
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        try {
          // A link in inline text has no base to resolve against, so its URL is null and its
          // description is looked up as a class-path page.
          page.setPage(e.getURL() != null ? e.getURL() : loader.getPage(e.getDescription()));
        } catch (IOException | HelpException ex) {
          Assert.unexpected(ex);
        }
      }
    });
    list.addListSelectionListener(e -> {
      // Skips the events sent while a selection is still adjusting, and the index -1 sent when the
      // selection is cleared.
      if (!e.getValueIsAdjusting() && list.getSelectedIndex() >= 0) {
        try {
          showTopic(topics.get(list.getSelectedIndex()));
        } catch (HelpException ex) {
          Assert.unexpected(ex);
        }
      }
    });
    // The first topic shows before the window opens; with no topics the page stays blank.
    if (!topics.isEmpty()) {
      showTopic(topics.get(0));
    }
    JFrame frame = new JFrame(title);
    frame.setIconImage(icon);
    frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    frame.getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(list),
        new JScrollPane(page)), BorderLayout.CENTER);
    frame.setSize(760, 540);
    frame.setLocationByPlatform(true);
    // Registered before setVisible, so a later show() finds this frame. DISPOSE_ON_CLOSE makes
    // HelpSet report none once it is closed.
    helpSet.setWindow(frame);
    frame.setVisible(true);
  }

  /** Shows the topic's page, or its inline text when it names none. */
  private void showTopic(Element topic) throws HelpException {
    String name = topic.getAttribute("page");
    // DOM returns "" for a missing attribute, so a topic without a page uses its inline text.
    if (name.isEmpty()) {
      page.setText(topic.getTextContent().trim());
      // Puts the caret at the start, so a long text is shown from its top.
      page.setCaretPosition(0);
      return;
    }
    try {
      page.setPage(loader.getPage(name));
    } catch (IOException e) {
      throw new HelpException("Could not read the help page " + name, e);
    }
  }
}
