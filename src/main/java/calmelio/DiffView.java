package calmelio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * The side-by-side compare view: the first document on the left, the second on the right, the
 * differing ranges highlighted in the diff colours and connected by bands in the middle. The diff
 * runs in the background and is redone whenever the editable right side (the working copy) is
 * edited or the ignore options change; the edited text can be saved to its file.
 */
public final class DiffView extends JPanel {
  private final DiffDocuments documents;
  private final DiffSettings settings;
  private final Side left;
  private final Side right;
  private final JScrollPane leftScroll;
  private final JScrollPane rightScroll;
  private final JComponent gutter;
  private final AsyncDiffRunner runner;
  private final File saveFile;
  private final Charset charset;
  private final JButton saveButton = new JButton("Save");
  /** Locked while one side follows the other, so the other side's scrolling does not follow back. */
  private final RunGuard syncGuard = new RunGuard();

  /**
   * @param saveFile the file the right document is saved to, null when it cannot be saved
   * @param charset  the encoding of the saved file
   */
  public DiffView(DiffDocuments documents, DiffSettings settings, File saveFile, Charset charset) {
    super(new BorderLayout());
    this.documents = documents;
    this.settings = settings;
    this.saveFile = saveFile;
    this.charset = charset;
    DiffPalette palette = DiffPalette.defaults();
    left = new Side(documents.getFirst(), DiffStyle.createForward(palette, true));
    right = new Side(documents.getSecond(), DiffStyle.createForward(palette, false));
    leftScroll = new JScrollPane(left);
    rightScroll = new JScrollPane(right);
    // The bands between the sides are painted with the left side's style, over the gutter's full
    // width.
    final RangePainter bands = left.style.createPainter(this);
    gutter = new JComponent() {
      @Override
      protected void paintComponent(Graphics g) {
        bands.paint((Graphics2D) g, getWidth());
      }
    };
    // The fixed 40 pixel width matches the gap between the titles, so each title sits over its
    // text.
    gutter.setPreferredSize(new Dimension(40, 10));
    // The runner calls repaintAll when a result arrives, so highlights and bands show it.
    runner = new AsyncDiffRunner(documents, new MarkClearingListener(), settings, this::repaintAll);

    // The 40 pixel gap matches the gutter width, so each title stays above its own text pane.
    JPanel titles = new JPanel(new GridLayout(1, 2, 40, 0));
    titles.add(title(documents.getFirst().getTitle()));
    titles.add(title(documents.getSecond().getTitle()));
    // Left text, gutter and right text share the height, so the gutter lines up with the texts.
    JPanel sides = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH;
    c.weighty = 1;
    c.weightx = 1;
    leftScroll.setPreferredSize(new Dimension(300, 200));
    rightScroll.setPreferredSize(new Dimension(300, 200));
    sides.add(leftScroll, c);
    // Weight 0 keeps the gutter at its 40 pixels; the two texts share all extra width equally.
    c.weightx = 0;
    sides.add(gutter, c);
    c.weightx = 1;
    sides.add(rightScroll, c);
    JPanel center = new JPanel(new BorderLayout());
    center.add(titles, BorderLayout.NORTH);
    center.add(sides, BorderLayout.CENTER);
    add(toolBar(), BorderLayout.NORTH);
    add(center, BorderLayout.CENTER);

    // Each side follows the other's scrolling; syncGuard stops the followed side from following
    // back.
    leftScroll.getViewport().addChangeListener(e -> follow(leftScroll, left, rightScroll, right));
    rightScroll.getViewport().addChangeListener(e -> follow(rightScroll, right, leftScroll, left));
    // Only the right side can ever be edited, and only when its document allows it.
    right.setEditable(documents.getSecond().isEditable());
    right.getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent e) {
        edited();
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        edited();
      }

      // Attribute changes leave the text as it is, so the diff is not redone.
      @Override
      public void changedUpdate(DocumentEvent e) {
      }
    });
    // Only an edit enables the button, and it also decides whether closing asks to save.
    saveButton.setEnabled(false);
    runner.start();
  }

  /** Builds a view of two texts; the right one is editable and saved to the file when given. */
  public static DiffView create(String titleA, String textA, String titleB, String textB, File editableFile, Charset charset) {
    DiffDocument a = new DiffDocument(titleA, false);
    a.setText(textA);
    // The working copy is editable only when a file is given and can be written.
    DiffDocument b = new DiffDocument(titleB, editableFile != null && editableFile.canWrite());
    b.setText(textB);
    DiffSettings settings = new DiffSettings();
    return new DiffView(DiffDocuments.of(a, b, settings), settings, editableFile, charset);
  }

  /** Shows the view in a window of its own; closing it asks to save unsaved edits. */
  public JFrame showInFrame(String title) {
    final JFrame frame = new JFrame(title);
    // The window stays open unless windowClosing disposes it, so Cancel or a failed save keep the
    // edits.
    frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        if (saveButton.isEnabled()) {
          int answer = JOptionPane.showConfirmDialog(frame, "Save the changes of " + documents.getSecond().getTitle() + "?", title, JOptionPane.YES_NO_CANCEL_OPTION);
          // Cancel, closing the dialog or a failed save keep the window; No closes it and drops
          // the edits.
          if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION || (answer == JOptionPane.YES_OPTION && !save())) {
            return;
          }
        }
        // Stops the background diff before the window goes away.
        runner.cancel();
        frame.dispose();
      }
    });
    frame.getContentPane().add(this);
    frame.setSize(1000, 700);
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
    return frame;
  }

  public DiffDocuments getDocuments() {
    return documents;
  }

  public DiffSettings getSettings() {
    return settings;
  }

  /**
   * The y position in the gutter of the top of the line of a side (the line count gives the
   * bottom of the last line).
   */
  public float getLineY(boolean leftSide, int line) {
    Side side = leftSide ? left : right;
    JViewport viewport = (leftSide ? leftScroll : rightScroll).getViewport();
    return viewport.getY() + side.getInsets().top + line * side.rowHeight() - viewport.getViewPosition().y;
  }

  private JComponent toolBar() {
    JPanel bar = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
    bar.add(optionBox("Ignore whitespace", settings.isIgnoreWhitespace(), settings::setIgnoreWhitespace));
    bar.add(optionBox("Ignore case", settings.isIgnoreCase(), settings::setIgnoreCase));
    // Without a file or an editable document there is nothing to save, so the button is left out.
    if (saveFile != null && documents.getSecond().isEditable()) {
      saveButton.addActionListener(e -> save());
      bar.add(saveButton);
    }
    return bar;
  }

  /** A check box whose changes are copied into the diff option and redo the diff. */
  private JComponent optionBox(String text, boolean selected, final Consumer<Boolean> option) {
    CheckBox box = new CheckBox(text);
    box.setSelected(selected);
    box.addHandler(new ValueForwardingHandler(box, new SwingAction() {
      @Override
      public void run() {
        // SELECTED_KEY holds the box's new state once the action runs.
        option.accept((Boolean) getValue(SELECTED_KEY));
        restart();
      }
    }));
    return box.getComponent();
  }

  private static JComponent title(String title) {
    // A null title shows an empty label.
    JLabel label = new JLabel(title != null ? title : "");
    label.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
    return label;
  }

  private void restart() {
    runner.start();
    repaintAll();
  }

  private void edited() {
    // The edited text goes into the document before the restart, so the new diff sees the edit.
    documents.getSecond().setEditedText(right.getText());
    // Without a file the edits can't be saved, so neither the button nor the close prompt turn on.
    saveButton.setEnabled(saveFile != null);
    restart();
  }

  private boolean save() {
    try {
      // The whole file is replaced by the document's text, encoded in the view's charset.
      Files.write(saveFile.toPath(), documents.getSecond().getText().getBytes(charset));
      // Disabled only after a write succeeds, so a failed save still asks again on close.
      saveButton.setEnabled(false);
      return true;
    } catch (IOException e) {
      JOptionPane.showMessageDialog(this, "Could not save " + saveFile + ": " + e.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }

  private void repaintAll() {
    left.repaint();
    right.repaint();
    gutter.repaint();
  }

  /** Scrolls the other side so that the line matching this side's top line is at its top. */
  private void follow(JScrollPane from, Side fromSide, JScrollPane to, Side toSide) {
    // The bands depend on both scroll positions, so the gutter repaints even while the guard is
    // locked.
    gutter.repaint();
    if (syncGuard.isLocked()) {
      return;
    }
    syncGuard.lock();
    try {
      java.awt.Point p = from.getViewport().getViewPosition();
      int row = fromSide.rowHeight();
      // The line at the top of the visible area.
      int line = p.y / row;
      int target = line;
      for (Iterator i = fromSide.document.getRanges().iterator(); i.hasNext();) {
        LineDiff range = (LineDiff) i.next();
        // A range with no lines on this side still takes one line, so its position maps to the
        // other side.
        if (line >= range.getStart() && line < range.getStart() + Math.max(1, range.getCount())) {
          target = range.getOtherStart() + Math.min(line - range.getStart(), Math.max(0, range.getOtherCount() - 1));
          break;
        }
      }
      // Zero when the other text is shorter than its viewport, so it stays at the top.
      int maxY = Math.max(0, toSide.getHeight() - to.getViewport().getHeight());
      // The part of a row from this side (p.y % row) is kept, so following stays smooth.
      int y = Math.min(maxY, Math.max(0, target * row + p.y % row));
      int maxX = Math.max(0, toSide.getWidth() - to.getViewport().getWidth());
      to.getViewport().setViewPosition(new java.awt.Point(Math.min(p.x, maxX), y));
    } finally {
      syncGuard.unlock();
    }
  }

  /** One side: a text area that paints the diff highlights of its document's lines. */
  private final class Side extends JTextArea {
    final DiffDocument document;
    final DiffStyle style;
    final DiffColors colors;

    Side(DiffDocument document, DiffStyle style) {
      super(document.getEditorText());
      this.document = document;
      this.style = style;
      this.colors = (DiffColors) style.createRenderer();
      // A monospaced font keeps columns aligned; the size stays as it was.
      setFont(new Font(Font.MONOSPACED, Font.PLAIN, getFont().getSize()));
      // Not opaque, so the text area's own painting does not cover the highlights painted below.
      setOpaque(false);
      setEditable(false);
    }

    int rowHeight() {
      return getRowHeight();
    }

    @Override
    protected void paintComponent(Graphics g) {
      g.setColor(Color.WHITE);
      Rectangle clip = g.getClipBounds();
      g.fillRect(clip.x, clip.y, clip.width, clip.height);
      List lines = document.getLines();
      int row = getRowHeight();
      int top = getInsets().top;
      // Only the lines inside the clip are painted; with no lines last is -1 and nothing is
      // painted.
      int first = Math.max(0, (clip.y - top) / row);
      int last = Math.min(lines.size() - 1, (clip.y + clip.height - top) / row);
      for (int i = first; i <= last; i++) {
        DiffLine line = (DiffLine) lines.get(i);
        // Differences the settings ignore are painted like equal lines.
        if (DiffFilter.isIgnored(line.getDiff(), settings)) {
          continue;
        }
        Rectangle bounds = new Rectangle(0, top + i * row, getWidth(), row);
        // The neutral colour fills the whole row first; the row painter draws on top of it.
        HighlightColor color = colors.getNeutralColor(line);
        if (color != null) {
          g.setColor(color.getColor());
          g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        }
        LinePainter painter = colors.getRowPainter(line, colors.getFirstColor(line, true), colors.getSecondColor(line, true));
        if (painter != null) {
          try {
            // The line's start offset lets the painter mark the differing characters.
            painter.paint(g, bounds, this, getLineStartOffset(i));
          } catch (BadLocationException e) {
            // The text area is behind the document for a moment while an edit is applied.
          }
        }
        // Marked lines get a three pixel grey bar on the left edge.
        if (line.isMarked()) {
          g.setColor(Color.GRAY);
          g.fillRect(0, bounds.y, 3, row);
        }
      }
      // Ranges without lines on this side are shown as a line between the neighbouring rows.
      for (Iterator i = document.getRanges().iterator(); i.hasNext();) {
        LineDiff range = (LineDiff) i.next();
        // The two pixel line straddles the boundary above the range's start row.
        if (range.getCount() == 0 && range.getState() != DiffState.EQUAL) {
          HighlightColor color = colors.getColorForState(range.getState());
          if (color != null) {
            g.setColor(color.getColor().darker());
            g.fillRect(0, top + range.getStart() * row - 1, getWidth(), 2);
          }
        }
      }
      // The text is painted last, over all highlights.
      super.paintComponent(g);
    }
  }
}
