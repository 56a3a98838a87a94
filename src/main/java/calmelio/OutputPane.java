/*
 * Shows command output in a read-only, fixed-font text area. parseLine only appends to a locked
 * buffer and schedules an OutputRefresher. The refresher calls flushPending on the event thread,
 * which moves the buffered text into the document, trims it to the configured line limit and
 * places the caret. The popup offers clear, copy and an auto-scroll toggle that writes the
 * autoScroll field.
 */
package calmelio;

import java.awt.Dimension;
import java.util.Collections;

import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public final class OutputPane implements LineListener {
    final JTextArea textArea;
    private final DelayedTask refresher;
    private final ToolAction clearAction;
    /**
     * Holds text waiting for the next flush. Its monitor also serialises clearText with appends.
     */
    private final StringBuilder pending;
    private final GeneralSettings settings;
    /**
     * When true, the caret moves to the end after each flush; AutoScrollToggleAction sets this
     * field.
     */
    boolean autoScroll;

    public OutputPane(GeneralSettings settings) {
        pending = new StringBuilder();
        autoScroll = true;

        this.settings = Assert.notNull(settings);

        textArea = new JTextArea();
        textArea.setFont(UiUtils.getFixedFont());
        textArea.setFocusable(true);
        textArea.setEditable(false);

        refresher = new OutputRefresher(this, 100, false);
        clearAction = new ClearAllAction(this);

        createPopupMenu();
        setEnabledState(false);
    }

    @Override
    public void parseLine(String s, boolean isError, boolean isTag) {
        // isError and isTag are ignored, and each line gets a trailing newline.
        synchronized (pending) {
            pending.append(s);
            pending.append('\n');
        }
        refresher.schedule();
    }

    public void setEnabledState(boolean enabled) {
        textArea.setEnabled(enabled);
    }

    public void clearText() {
        synchronized (pending) {
            textArea.setText(null);
        }
    }

    public ViewPane createComponent(LayoutSpec ownerRef, FocusGroupManager focusManager) {
        AppToolBar toolbar = AppToolBar.create("output", false);
        toolbar.addAction(clearAction);

        ScrollPane scrollPane = new ScrollPane(textArea);
        UiUtils.setPreferredSize(scrollPane, new Dimension(100, 100));

        return ViewPane.create("Output", toolbar.getToolBar(), scrollPane, Collections.singleton(textArea), Collections.emptySet(), ownerRef, "output", focusManager);
    }

    private void createPopupMenu() {
        JPopupMenu popupMenu = new JPopupMenu();
        popupMenu.add(MenuItems.createMenuItem(clearAction));
        ToolAction copyAction = createCopyAction();
        popupMenu.add(MenuItems.createMenuItem(copyAction));
        popupMenu.addSeparator();
        ToolAction autoScrollAction = createAutoScrollAction();
        popupMenu.add(MenuItems.createMenuItem(autoScrollAction));
        textArea.addMouseListener(new OutputPopupListener(this, popupMenu));
    }

    private ToolAction createCopyAction() {
        ToolAction copyAction = new CopyAction(this);
        copyAction.setName(OutputTexts.getCopyName());
        copyAction.setDescription(OutputTexts.getCopyDescription());
        return copyAction;
    }

    private ToolAction createAutoScrollAction() {
        ToolAction autoScrollAction = new AutoScrollToggleAction(this);
        autoScrollAction.setName(OutputTexts.getAutoScrollName());
        autoScrollAction.setDescription(OutputTexts.getAutoScrollDescription());
        autoScrollAction.setCheckable(true);
        // This relies on the constructor setting autoScroll to true before building the menu, so
        // the toggle starts checked.
        autoScrollAction.setChecked(autoScroll);
        return autoScrollAction;
    }

    final void flushPending() {
        ThreadCheck.assertEventThread();

        String pendingText;
        synchronized (pending) {
            // Only the buffer read is locked; the document update below runs without the lock.
            pendingText = Strings.build(pending);
        }

        int oldCaret = textArea.getCaretPosition();
        Document doc = textArea.getDocument();
        try {
            doc.insertString(doc.getLength(), pendingText, null);
            int maxLines = settings.getMaxOutputLines();
            int lcount = textArea.getLineCount();
            if (lcount > maxLines) {
                // Example: a limit of 1000 with 1003 counted lines removes everything before line
                // index 3, which is the first three lines. JTextArea counts the empty line after
                // the last newline, so 999 output lines remain.
                doc.remove(0, textArea.getLineStartOffset(lcount - maxLines));
            }
        } catch (BadLocationException e) {
            // The offsets here come from the same document, so this exception is treated as a
            // broken invariant.
            Assert.unexpected(e);
        }
        // With auto-scroll off, the old caret is only clamped to the new length; it is not shifted
        // by the trimmed amount.
        textArea.setCaretPosition(autoScroll ? doc.getLength() : Math.min(oldCaret, doc.getLength()));
        // Each flush enables the area, so new output re-enables it even after
        // setEnabledState(false).
        textArea.setEnabled(true);
    }
}
