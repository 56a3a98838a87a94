package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * One side of a comparison: a titled text held as {@link DiffLine}s. Every change of the text
 * replaces only the lines that really changed (common head and tail lines are kept), tells the
 * line change listeners about each added and dropped line, marks the new lines and raises the
 * modification stamp.
 */
public final class DiffDocument implements LineChangeContext {
  private final String title;
  private final boolean editable;
  private final List lines = new ArrayList();
  /**
   * A live view of lines, so one getLines() result follows every later change but cannot be
   * changed through it.
   */
  private final List lineView = Collections.unmodifiableList(lines);
  private final List listeners = new ArrayList();
  private DiffDocuments documents;
  private List ranges = Collections.EMPTY_LIST;
  private DiffOptions options;
  /**
   * The platform separator is kept until setText finds a line with a terminator; setLines and
   * setEditedText use it.
   */
  private String separator = System.lineSeparator();
  private boolean loaded;
  private long stamp;

  public DiffDocument(String title, boolean editable) {
    this.title = title;
    this.editable = editable;
  }

  public String getTitle() {
    return title;
  }

  public boolean isEditable() {
    return editable;
  }

  /** True once a text has been set. */
  public boolean isLoaded() {
    return loaded;
  }

  /** Raised by every change of the text. */
  public long getModificationStamp() {
    return stamp;
  }

  /** The lines (always the same unmodifiable list). */
  public List getLines() {
    return lineView;
  }

  public DiffDocuments getDocuments() {
    return documents;
  }

  void setDocuments(DiffDocuments documents, DiffOptions options) {
    this.documents = documents;
    this.options = options;
  }

  /** The comparison settings the document is shown with (may be null). */
  public DiffOptions getTextStyle() {
    return options;
  }

  /** The diff ranges of the last applied result, covering the document in order. */
  public List getRanges() {
    return ranges;
  }

  void setRanges(List ranges) {
    this.ranges = ranges;
  }

  public void addLineChangeListener(LineChangeListener listener) {
    listeners.add(listener);
    // A new listener is told about every existing line as added (no removed line), so it catches
    // up with the current text.
    for (Iterator i = lines.iterator(); i.hasNext();) {
      listener.replace((LineItem) i.next(), null, this);
    }
  }

  /** Sets the text of a file, keeping its line terminators. */
  public void setText(String text) {
    List newLines = new ArrayList();
    int start = 0;
    int length = text.length();
    for (int i = 0; i < length; i++) {
      char c = text.charAt(i);
      if (c == '\n' || c == '\r') {
        // "\r\n" is one terminator; a lone '\r' or '\n' also ends a line. For example, "a\r\nb\nc"
        // gives "a"+"\r\n", "b"+"\n" and "c" with none.
        int end = (c == '\r' && i + 1 < length && text.charAt(i + 1) == '\n') ? i + 2 : i + 1;
        newLines.add(new DiffLine(this, text.substring(start, i), new LineAttributes(text.substring(i, end))));
        start = end;
        // The loop's i++ then lands on end, which skips the '\n' of a "\r\n".
        i = end - 1;
      }
    }
    // Text after the last terminator becomes a line without terminator. An empty text gives no
    // lines.
    if (start < length) {
      newLines.add(new DiffLine(this, text.substring(start), new LineAttributes("")));
    }
    if (!newLines.isEmpty()) {
      String first = ((DiffLine) newLines.get(0)).getAttributes().getTerminator();
      // A single line without terminator keeps the previous separator.
      separator = first.length() > 0 ? first : separator;
    }
    replaceLines(newLines, false);
  }

  /** Sets lines given as texts without terminators, e.g. loaded elsewhere. */
  public void setLines(List texts) {
    List newLines = new ArrayList();
    for (int i = 0; i < texts.size(); i++) {
      String text = String.valueOf(texts.get(i));
      int end = text.length();
      // Every trailing CR and LF is cut off, so each line, the last one too, ends with the
      // document's separator.
      while (end > 0 && (text.charAt(end - 1) == '\n' || text.charAt(end - 1) == '\r')) {
        end--;
      }
      newLines.add(new DiffLine(this, text.substring(0, end), new LineAttributes(separator)));
    }
    replaceLines(newLines, false);
  }

  /**
   * Applies a text edited in a text component, whose lines are separated by '\n'; the lines get
   * the document's line separator, a last line without '\n' gets none.
   */
  public void setEditedText(String text) {
    // The -1 limit keeps trailing empty parts: "a\nb\n" gives ["a","b",""]. The final empty part
    // is dropped, so "b" keeps a separator. In "a\nb" the last line "b" gets none, and "" gives no
    // lines.
    String[] parts = text.split("\n", -1);
    List newLines = new ArrayList();
    for (int i = 0; i < parts.length; i++) {
      boolean last = i == parts.length - 1;
      if (last && parts[i].length() == 0) {
        break;
      }
      newLines.add(new DiffLine(this, parts[i], new LineAttributes(last ? "" : separator)));
    }
    replaceLines(newLines, true);
  }

  /** The text with every line's own terminator. */
  public String getText() {
    StringBuilder b = new StringBuilder();
    for (Iterator i = lines.iterator(); i.hasNext();) {
      DiffLine line = (DiffLine) i.next();
      b.append(line.getLineText()).append(line.getAttributes().getTerminator());
    }
    return b.toString();
  }

  /** The text with '\n' between lines, as shown in a text component. */
  public String getEditorText() {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < lines.size(); i++) {
      DiffLine line = (DiffLine) lines.get(i);
      b.append(line.getLineText());
      // This is the inverse of setEditedText: '\n' goes between lines, and after the last line
      // only if it has a terminator.
      if (i < lines.size() - 1 || line.getAttributes().getTerminator().length() > 0) {
        b.append('\n');
      }
    }
    return b.toString();
  }

  private void replaceLines(List newLines, boolean mark) {
    int head = 0;
    while (head < lines.size() && head < newLines.size() && sameLine((DiffLine) lines.get(head), (DiffLine) newLines.get(head))) {
      head++;
    }
    int tailOld = lines.size();
    int tailNew = newLines.size();
    // The tail stops at head, so head and tail never overlap. For example, old [a,b,c] and new
    // [a,x,c] give head 1, tail 1: b is removed and x added.
    while (tailOld > head && tailNew > head && sameLine((DiffLine) lines.get(tailOld - 1), (DiffLine) newLines.get(tailNew - 1))) {
      tailOld--;
      tailNew--;
    }
    // This is copied before the clear, because a subList view of lines would be empty afterwards.
    List removed = new ArrayList(lines.subList(head, tailOld));
    List added = newLines.subList(head, tailNew);
    lines.subList(head, tailOld).clear();
    lines.addAll(head, added);
    // Inserting shifts the lines after head, so every line is renumbered from 0.
    for (int i = 0; i < lines.size(); i++) {
      ((DiffLine) lines.get(i)).setLineNumber(i);
    }
    // Added and removed lines are paired by position; the longer side's extra lines get null as
    // counterpart. Listeners see lines already updated.
    for (int i = 0; i < Math.max(added.size(), removed.size()); i++) {
      DiffLine a = i < added.size() ? (DiffLine) added.get(i) : null;
      DiffLine r = i < removed.size() ? (DiffLine) removed.get(i) : null;
      if (a != null) {
        // Only setEditedText marks lines; the other setters clear the mark on the new lines.
        a.setMarked(mark);
      }
      for (Iterator l = listeners.iterator(); l.hasNext();) {
        ((LineChangeListener) l.next()).replace(a, r, this);
      }
    }
    loaded = true;
    // This is raised even when no line changed.
    stamp++;
  }

  private static boolean sameLine(DiffLine a, DiffLine b) {
    // The same text with a different terminator counts as a changed line.
    return a.getLineText().equals(b.getLineText()) && a.getAttributes().getTerminator().equals(b.getAttributes().getTerminator());
  }
}
